/*
 * Builds the game-selection lobby: init creates the top bar image and a room-creation dialog, and
 * getComponents lays out a sideways-scrolling row of game icons plus buttons that switch to other
 * screens or log out. Some icons pass a type and mode straight to GameManager, while others store
 * a game type in currentGameType and open the dialog. The dialog's create button passes the typed
 * bet and the checkbox state to createRoom, which turns them into a CreateRoomPacket sent through
 * Networking. init must run before getComponents, because the bar and the dialog it fills are read
 * there and in the icon listeners.
 */
package com.valnero.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.SVScreen;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.component.MenuItem;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.room.CreateRoomPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;

import java.util.List;

/**
 * Lobby screen listing the games in a horizontally scrolling row. The icons for game types 4 and 5
 * open the room-creation dialog after setting currentGameType. The other icons hand a type and
 * mode straight to GameManager, without the dialog.
 */
public class SelectGameTypeScreen extends SVScreen {
  /**
   * Mode values go as the second argument of GameManager.setCurrentGameType, after one of the
   * game-type constants below; types 4 and 5 appear only as literals in the listeners that open
   * the dialog.
   */
  public static final int SOLO_MODE = 1;
  protected static final int REGULAR_MODE = 2;
  protected static final int TIEN_LEN = 1;
  protected static final int THREE_CARD = 2;
  protected static final int PHOM = 3;
  protected static final int FISH_SHOOTING = 6;
  /**
   * Game type that createRoom puts in the packet; only the two dialog-opening icons set it, to 5
   * or 4, and it stays 0 until one of them is clicked.
   */
  protected int currentGameType;
  private Image bar;
  private Dialog gameTypeDialog;
  private Button napGold;
  private Button doiThe;
  private Label doiTheLabel;
  private Image doiTheBackground;
  private Button account;
  private Label accountLabel;

  @Override
  public void pause() {
  }

  @Override
  public void hide() {
  }

  @Override
  public void dispose() {
  }

  @Override
  public void paintBackground(Batch batch) {
  }

  @Override
  public void paintComponents(Batch batch) {
  }

  @Override
  public void paintGUI(Batch batch) {
  }

  @Override
  protected List<Actor> getComponents(final List<Actor> components) {
    final TextureAtlas atlas = getTextureAtlas("mainscreen.atlas");

    final Table games = new Table(defaultSkin);

    final ScrollPane pane = new ScrollPane(games);
    // The pane is half the screen height tall and raised by a quarter of it, so it sits centred
    // vertically: with a height of 800 it spans y 200 to 600.
    pane.setSize(getWidth(), getHeight() / 2);
    // Only vertical scrolling is turned off, so the row scrolls sideways once the icons are wider
    // than the screen.
    pane.setScrollingDisabled(false, true);
    pane.setPosition(0, getHeight() / 4);

    final Image bauCua = new Image(atlas.createSprite("newgui-game-icon/ico_baucua"));
    bauCua.addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The type is stored before the dialog opens, so a later press on the dialog's create
        // button sends 5.
        currentGameType = 5;
        gameTypeDialog.show(getCurrentStage());
      }
    });

    final Button solo = new ImageButton(
        new SpriteDrawable(atlas.createSprite("newgui-game-icon/ico_tlmn_solo")));
    solo.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        GameManager.setCurrentGameType(TIEN_LEN, SOLO_MODE);
      }
    });

    final Button regular = new ImageButton(
        new SpriteDrawable(atlas.createSprite("newgui-game-icon/ico_tlmn")));
    regular.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        GameManager.setCurrentGameType(TIEN_LEN, REGULAR_MODE);
      }
    });

    regular.setPosition(getWidth() / 2 + regular.getWidth() * 0.5F,
        (getHeight() - regular.getHeight()) / 2);

    final Button phom = new ImageButton(
        new SpriteDrawable(atlas.createSprite("newgui-game-icon/ico_phom")));
    phom.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        GameManager.setCurrentGameType(PHOM, REGULAR_MODE);
      }
    });

    final Button fishShooting = new ImageButton(new SpriteDrawable(
        new Sprite(new Texture(Gdx.files.internal("atlas/640960/ban-ca-an-xu.png")))));
    fishShooting.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        GameManager.setCurrentGameType(FISH_SHOOTING, REGULAR_MODE);
      }
    });

    final Button taixiu = new ImageButton(new SpriteDrawable(atlas.createSprite("newgui-game-icon/ico_cuochap")));
    taixiu.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Same pattern as the other dialog icon: a create press after this sends game type 4.
        currentGameType = 4;
        gameTypeDialog.show(stage);
      }
    });

    // Empty actors act as horizontal spacers between the game icons
    games.add(solo);
    // A Table cell holding a plain Actor takes its width from getWidth, so each spacer is half as
    // wide as an icon, e.g. 100 beside a 200-wide icon; the width is read each time the table lays
    // out, not fixed here.
    games.add(new Actor() {

      @Override
      public float getWidth() {
        return solo.getWidth() / 2;
      }
    });
    games.add(regular);
    games.add(new Actor() {

      @Override
      public float getWidth() {
        return solo.getWidth() / 2;
      }
    });
    games.add(phom);
    games.add(new Actor() {

      @Override
      public float getWidth() {
        return solo.getWidth() / 2;
      }
    });
    games.add(fishShooting);
    games.add(new Actor() {

      @Override
      public float getWidth() {
        return bauCua.getWidth() / 2;
      }
    });
    games.add(bauCua);
    games.add(new Actor() {

      @Override
      public float getWidth() {
        return taixiu.getWidth() / 2;
      }
    });
    games.add(taixiu);

    final SpriteDrawable napGoldUp = new SpriteDrawable(
        atlas.createSprite("newgui-mainscreen/btn_napwin"));
    this.napGold = new ImageButton(napGoldUp);
    // napGold starts at the horizontal centre of the bottom edge, and the doiThe group is placed
    // relative to it.
    this.napGold.setPosition(getWidth() / 2, 0);
    this.napGold.addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        setScreen(new PurcharseScreen());
      }
    });

    final SpriteDrawable doiTheUp = new SpriteDrawable(
        atlas.createSprite("newgui-mainscreen/ico_quatang"));
    doiThe = new ImageButton(doiTheUp);
    // doiThe sits 100 units to the right of napGold and is centred on its height: with napGold 80
    // tall at y 0 and doiThe 60 tall, y = 0 + (80 - 60) / 2 = 10.
    doiThe.setPosition(
        this.napGold.getX() + this.napGold.getWidth() + 100,
        this.napGold.getY() + (this.napGold.getHeight() - this.doiThe.getHeight()) / 2);
    this.doiThe.addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        setScreen(new ExchangeCardScreen());
      }
    });

    this.doiTheBackground = new Image(atlas.createSprite("newgui-mainscreen/btn_tinhnang"));
    // The background is shifted left by half the width difference, so it is centred behind doiThe
    // and shares its bottom edge.
    doiTheBackground.setPosition(
        this.doiThe.getX() - (doiTheBackground.getWidth() - this.doiThe.getWidth()) / 2,
        this.doiThe.getY());

    doiTheLabel = new Label("Đổi thẻ", defaultSkin);
    doiTheLabel.setColor(Color.YELLOW);
    // The label is centred horizontally on doiThe, with its top edge at doiThe's bottom edge.
    doiTheLabel.setPosition(
        doiThe.getX() - (doiTheLabel.getWidth() - doiThe.getWidth()) / 2,
        this.doiThe.getY() - doiTheLabel.getHeight());


    final TextureAtlas avatarAtlas = getTextureAtlas("avatar.atlas");
    // The avatar region is looked up by the owner's avatar number as text, so avatar 3 selects the
    // region named "3".
    final SpriteDrawable accountUp = new SpriteDrawable(avatarAtlas.createSprite(String.valueOf(UserManager.getOwner().getAvatar())));
    account = new ImageButton(accountUp);
    account.setPosition(60, 0);

    account.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        setScreen(new AccountManagerScreen());
      }
    });

    accountLabel = new Label("Quản lý tài khoản", defaultSkin);
    // The label is centred horizontally on the account button at the same y, so it covers the
    // button's lower part.
    accountLabel.setPosition(account.getX() - (accountLabel.getWidth() - account.getWidth())/2,
                             account.getY());
    accountLabel.setColor(Color.YELLOW);

    Image icon = new Image(getTextureAtlas("gamescreen.atlas").createSprite("game-common/menu_exit"));
    MenuItem back = new MenuItem(icon, "Thoát");
    // The exit item is pinned to the top-left corner.
    back.setPosition(0, getHeight() - back.getHeight());
    back.addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        GameManager.logout();
      }
    });

    components.add(back);
    // bar is assigned only in init; if getComponents ran before init, a null entry would be added
    // here.
    components.add(bar);
    components.add(pane);
    components.add(napGold);
    components.add(doiTheBackground);
    components.add(doiTheLabel);
    components.add(doiThe);
    components.add(account);
    components.add(accountLabel);
    return components;
  }

  @Override
  protected void init() {
    this.bar = new Image(
        getTextureAtlas("otherscreen.atlas")
            .createSprite("lixi-domino/duattop_2015_background"));
    // A third of the bar's height hangs below the bottom of the screen.
    bar.setPosition(0, -bar.getHeight() / 3);
    gameTypeDialog = new Dialog("Tạo phòng", defaultSkin);
    final TextField mứcCược = new TextField("", defaultSkin);
    mứcCược.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
    final Label mứcCượcLabel = new Label("Mức cược", defaultSkin);
    final CheckBox betType = new CheckBox("Cược xu", defaultSkin);
    betType.setChecked(false);
    // The caption follows the checked state; checked means gold, matching the mapping in
    // createRoom.
    betType.addListener(new ChangeListener() {

      @Override
      public void changed(ChangeEvent event, Actor actor) {
        if (betType.isChecked()) {
          betType.setText("Cược gold");
        }
        else {
          betType.setText("Cược xu");
        }
      }
    });
    // Copying the style means the white font colour applies to this checkbox only, leaving the
    // skin's shared style unchanged.
    final CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle(betType.getStyle());
    style.fontColor = Color.WHITE;
    betType.setStyle(style);
    final TextButton createRoom = new TextButton("Tạo phòng", defaultSkin);
    createRoom.addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The field and checkbox are read at click time, so the latest typed bet and choice are
        // sent.
        createRoom(mứcCược.getText(), betType.isChecked());
      }
    });
    final TextButton cancel = new TextButton("Hủy", defaultSkin);
    cancel.addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        // The dialog is only hidden, and the field and checkbox are created once in init, so the
        // typed bet and checkbox state remain for the next time it is shown.
        gameTypeDialog.hide();
      }
    });
    gameTypeDialog.row();
    gameTypeDialog.add(mứcCượcLabel);
    gameTypeDialog.add(mứcCược);
    gameTypeDialog.row();
    // The checkbox spans both columns of the label and field row above it.
    gameTypeDialog.add(betType).colspan(2).align(Align.left);
    gameTypeDialog.row();
    // Both buttons get a fixed width of 100 and share the last row.
    gameTypeDialog.add(createRoom).width(100);
    gameTypeDialog.add(cancel).width(100);
  }

  protected void createRoom(String text, boolean checked) {
    int bet;
    try {
      // parseInt accepts a sign, as in "-50", but rejects empty text, decimals such as "10.5" and
      // values past the int range such as "3000000000". Any rejection shows the error dialog and
      // returns before a packet is built.
      bet = Integer.parseInt(text);
    }
    catch (NumberFormatException e) {
      showDialog("Lỗi", "Vui lòng nhập mức cược bằng số");
      return;
    }
    final CreateRoomPacket createRoomPacket = new CreateRoomPacket();
    createRoomPacket.bet = bet;
    createRoomPacket.gameType = this.currentGameType;
    // 1 = gold bet, 0 = xu bet
    createRoomPacket.betType = checked ? RoomInfoPacket.BET_TYPE_GOLD : RoomInfoPacket.BET_TYPE_XU;
    // Every room requested from this screen asks for a maximum of 1 player.
    createRoomPacket.maxPlayers = 1;
    // Sending does not close the dialog; it stays open until cancel is pressed.
    Networking.getInstance().send(createRoomPacket);
  }

  /**
   * Incoming packets are ignored by this screen, so nothing here reacts to what follows a
   * createRoom send.
   */
  @Override
  protected void handlePacket(Packet packet) {
  }
}
