/*
 * Builds the lobby for the current game: a scrollable room list filtered by game type, mode and
 * bet currency, a create-room dialog, a play-now search, a password dialog for private rooms and a
 * player info card. The room data lives in GameManager's room map. A background timer clears that
 * map and asks for a fresh list every five seconds, and each RoomListInfoPacket that reaches
 * handlePacket redraws the list for the currency tab last chosen. User actions only send packets
 * through Networking, and replies come back later through handlePacket. init() must build RoomList
 * before the menu items, because their positions are read from its exit button.
 */
package com.valnero.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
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
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.core.SVComponent;
import com.core.SVScreen;
import com.core.SVUtils;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.bean.RoomInfo;
import com.valnero.game.component.MenuItem;
import com.valnero.game.component.Room;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.room.CreateRoomPacket;
import com.valnero.game.network.packet.room.InviteRoomPacket;
import com.valnero.game.network.packet.room.JoinRoomPacket;
import com.valnero.game.network.packet.room.RequestRoomListPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.room.RoomListInfoPacket;
import com.valnero.game.network.packet.room.SearchRoomPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RoomRenderScreen extends SVScreen {

    /**
     * Width and height of each text field in the create-room dialog; the two checkboxes each take
     * half the width so they fit on one row.
     */
    private Vector2 INPUT_SIZE = new Vector2(400, 60);
    /**
     * Size of the OK and cancel buttons in the create-room dialog.
     */
    private Vector2 BUTTON_SIZE = new Vector2(150, 60);
    /**
     * Inner component that owns the room table, the exit button, the two currency tabs and the
     * info card.
     */
    private RoomList roomList;

    // MenuItem
    private MenuItem createRoom, playNow;
    private Label gameName;

    // create Room
    private TextField roomName, bet, password;
    private CheckBox isSolo, isGold;
    /**
     * Runs createRoom() when clicked; the dialog closes only when that validation passes.
     */
    private Button createRoomButton;
    private Dialog createRoomDialog;

    // join private room
    private Dialog passwordDialog;
    private TextField confirmPassword;

    // timer
    private Timer timer;

    /**
     * Guards the InviteRoomPacket in init(), so it is sent once per screen instance even if init()
     * runs again.
     */
    private boolean sentInviter = false;

    /**
     * Room id for the pending private-room join. showJoinPrivateRoom sets it before opening the
     * password dialog, and it holds -1 until then.
     */
    private int currentId = -1;

    @Override
    public void pause() {

    }

    @Override
    public void hide() {
        // Leaving the screen stops the polling; show() runs init() again, which starts a new timer.
        if (timer != null)
            timer.cancel();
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
    protected List<Actor> getComponents(List<Actor> actors) {
        // These fields are assigned in init(); before that they are null.
        actors.add(roomList);
        actors.add(createRoom);
        actors.add(playNow);
        actors.add(gameName);
        return actors;
    }

    @Override
    protected void init() {
        TextureAtlas textureAtlas = getTextureAtlas("thanbai.atlas");
        // RoomList adds its own background, scroll pane, exit button, tabs and info card straight
        // to the stage in its constructor. It has to exist before createRoom is placed, because
        // that position reads roomList.back.
        roomList = new RoomList(stage);
        roomList.setX(0);
        roomList.setY(0);

        createRoom = new MenuItem(new Image(textureAtlas.createSprite("taoban")), "Tạo bàn");
        createRoom.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                createRoomDialog.show(stage);
            }
        });

        // Places the create button 30 units to the right of the exit button, on the same y.
        createRoom.setPosition(roomList.back.getX() + roomList.back.getWidth() + 30, roomList.back.getY());

        createRoomDialog = new Dialog("Tạo bàn", defaultSkin);
        createRoomDialog.setWidth(500);

        playNow = new MenuItem(new Image(textureAtlas.createSprite("choingay2")), "Chơi ngay");
        // Right-aligned with a 10-unit margin, at the same height as the create button.
        playNow.setPosition(getWidth() - playNow.getWidth() - 10, createRoom.getY());
        playNow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Asks the server for a room of the current game type; a SearchRoomPacket that
                // comes back is shown as a notice in handlePacket.
                SearchRoomPacket packet = new SearchRoomPacket();
                packet.roomType = GameManager.getCurrentGameType();
                Networking.getInstance().send(packet);
            }
        });

        roomName = new TextField("", defaultSkin);
        roomName.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
        roomName.setMessageText("Tên phòng");
        bet = new TextField("", defaultSkin);
        bet.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
        bet.setMessageText("Mức cược");
        password = new TextField("", defaultSkin);
        password.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
        password.setMessageText("Mật khẩu");
        password.setPasswordCharacter('*');
        password.setPasswordMode(true);

        isSolo = new CheckBox("Phòng 2 người", defaultSkin);
        isSolo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The label follows the state. Checked means a two-player room: createRoom() turns
                // it into maxPlayers 2, and unchecked into 4.
                if (isSolo.isChecked())
                    isSolo.setText("Phòng 2 người");
                else
                    isSolo.setText("Phòng 4 người");
            }
        });
        // mode 1 is the two-player (solo) mode
        if (GameManager.getCurrentMode() == SelectGameTypeScreen.SOLO_MODE) {
            // Preselects the seat count from GameManager's current mode.
            isSolo.setChecked(true);
        } else
            isSolo.setChecked(false);

        isGold = new CheckBox("Cược gold", defaultSkin);
        // Gold is the default currency; unchecking switches the new room to xu bets.
        isGold.setChecked(true);
        isGold.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (isGold.isChecked())
                    isGold.setText("Cược gold");
                else
                    isGold.setText("Cược xu");
            }
        });

        // The style object comes from the skin, so these edits can reach other checkboxes built
        // from the same skin style.
        isSolo.getStyle().fontColor = Color.WHITE;
        isGold.getStyle().fontColor = Color.WHITE;
        isGold.getStyle().pressedOffsetX = 2;
        isGold.getStyle().unpressedOffsetX = 0;

        createRoomButton = new TextButton("OK", defaultSkin);
        createRoomButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // On bad input createRoom() shows an error dialog and returns false, which leaves
                // this dialog open so the user can correct the input.
                if (createRoom())
                    createRoomDialog.hide();
            }
        });

        Button cancel = new TextButton("Hủy", defaultSkin);
        cancel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                createRoomDialog.hide();
            }
        });

        createRoomDialog.row();
        // The inputs span both columns, so the checkbox pair and the button pair below each share
        // one row.
        createRoomDialog.add(roomName).size(INPUT_SIZE.x, INPUT_SIZE.y).colspan(2).row();
        createRoomDialog.add(bet).size(INPUT_SIZE.x, INPUT_SIZE.y).colspan(2).row();
        createRoomDialog.add(password).size(INPUT_SIZE.x, INPUT_SIZE.y).colspan(2).row();
        createRoomDialog.add(isSolo).size(INPUT_SIZE.x / 2, INPUT_SIZE.y);
        createRoomDialog.add(isGold).size(INPUT_SIZE.x / 2, INPUT_SIZE.y).row();
        createRoomDialog.add(createRoomButton).size(BUTTON_SIZE.x, BUTTON_SIZE.y);
        createRoomDialog.add(cancel).size(BUTTON_SIZE.x, BUTTON_SIZE.y).row();

        // join private room
        confirmPassword = new TextField("", defaultSkin);
        confirmPassword.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
        confirmPassword.setMessageText("mật khẩu");
        confirmPassword.setPasswordCharacter('*');
        confirmPassword.setPasswordMode(true);

        Button joinRoom = new TextButton("Ok", defaultSkin);
        joinRoom.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The dialog closes right after the packet is sent, whatever the server answers
                // later.
                joinPrivateRoom();
                passwordDialog.hide();
            }
        });

        passwordDialog = new Dialog("Nhập mật khẩu", defaultSkin);
        passwordDialog.add(confirmPassword);
        passwordDialog.add(joinRoom);
        // A Dialog button closes the dialog when clicked, so this cancels without sending a join.
        passwordDialog.button("Hủy");

        timer = new Timer();
        // java.util.Timer runs this task on its own thread, not the render thread. The first run
        // comes 5 seconds after init and then repeats every 5 seconds until hide() or finalize()
        // cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                System.out.println("request");
                GameManager.getRoomList().clear();
                RequestRoomListPacket request = new RequestRoomListPacket();
                // The request is not narrowed to the current game; renderRooms filters by game
                // type, bet type and mode on the client side.
                request.gameType = -1;
                Networking.getInstance().send(request);
            }
        }, 5000, 5000);

        String gameName = "";
        // Game types without a case leave the title empty.
        switch (GameManager.getCurrentGameType()) {
            case SelectGameTypeScreen.TIEN_LEN:
                // Only this game has a separate title for a non-regular mode; the other games
                // ignore the mode.
                if (GameManager.getCurrentMode() == SelectGameTypeScreen.REGULAR_MODE)
                    gameName = "Tiến lên";
                else
                    gameName = "Tiến lên solo";

                break;
            case SelectGameTypeScreen.PHOM:
                gameName = "Phỏm";
                break;
            case SelectGameTypeScreen.FISH_SHOOTING:
                gameName = "Bắn cá";
                break;
        }

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = SVUtils.getFont("cam.fnt");
        this.gameName = new Label(gameName.toUpperCase(), labelStyle);
        // Centres the title horizontally and puts its bottom 70 units below the top edge.
        this.gameName.setPosition(getWidth() / 2f - this.gameName.getWidth() / 2, getHeight() - 70);
        this.gameName.setColor(Color.YELLOW);

        if (!sentInviter) {
            InviteRoomPacket inviteRoomPacket = new InviteRoomPacket();
            inviteRoomPacket.roomType = GameManager.getCurrentGameType();
            Networking.getInstance().send(inviteRoomPacket);
            sentInviter = true;
        }
    }

    protected boolean createRoom() {
        // Checks run in order: parse the bet, reject a bet that is not positive, reject a bet
        // above the owner's balance. The first failure shows an error and returns false, and
        // nothing is sent.
        String roomName = this.roomName.getText();
        String password;
        // An empty password field is sent as null rather than as an empty string.
        if (this.password.getText().length() == 0)
            password = null;
        else password = this.password.getText();
        String strBet = bet.getText();
        boolean isSolo = this.isSolo.isChecked();
        boolean isGold = this.isGold.isChecked();
        int betType = isGold ? RoomInfoPacket.BET_TYPE_GOLD : RoomInfoPacket.BET_TYPE_XU;
        int bet;
        try {
            // Example: "abc", an empty field, or "3000000000" (beyond int range) each throw
            // NumberFormatException and end here with the same error.
            bet = Integer.parseInt(strBet);
        } catch (NumberFormatException e) {
            showDialog("Lỗi", "Vui lòng nhập mức cược đúng");
            return false;
        }
        // Example: "0" or "-50" parse fine but stop here.
        if (bet <= 0) {
            showDialog("Lỗi", "Mức cược phải lớn hơn 0");
            return false;
        }
        // Compared against the owner's gold for a gold room and xu for an xu room.
        if (bet > UserManager.getOwner().getMoney(betType)) {
            showDialog("Lỗi", "Bạn không đủ tiền");
            return false;
        }
        // Example: a bet of 500 in a gold room fails the check above when the owner has 300 gold.
        // With 800 gold it passes, and this packet carries bet 500 with the gold bet type.
        CreateRoomPacket createRoomPacket = new CreateRoomPacket();
        createRoomPacket.roomName = roomName;
        createRoomPacket.bet = bet;
        // Two or four seats, depending on the checkbox.
        createRoomPacket.maxPlayers = isSolo ? 2 : 4;
        createRoomPacket.password = password;
        // The game type comes from GameManager, not from a dialog field.
        createRoomPacket.gameType = GameManager.getCurrentGameType();
        createRoomPacket.betType = betType;

        Networking.getInstance().send(createRoomPacket);

        // True means the packet was sent, not that the server created the room.
        return true;
    }

    public void showJoinPrivateRoom(int roomId) {
        // Stored here because the password dialog's OK handler reads it later through
        // joinPrivateRoom().
        this.currentId = roomId;
        passwordDialog.show(stage);
    }

    protected void joinPrivateRoom() {
        JoinRoomPacket packet = new JoinRoomPacket();
        // Uses the same empty-to-null rule as the password in createRoom().
        packet.password = confirmPassword.getText().length() == 0 ? null : confirmPassword.getText();
        packet.roomId = currentId;
        Networking.getInstance().send(packet);
    }

    @Override
    public void handlePacket(Packet packet) {
        if (packet instanceof RoomListInfoPacket) {

            // The packet's contents are not read here. The list is rebuilt from GameManager's room
            // map for the currency tab last shown, because currentIndex holds that bet type.
            roomList.renderRooms(roomList.currentIndex);
        }

        if (packet instanceof InviteRoomPacket) {
            InviteRoomPacket inviteRoomPacket = (InviteRoomPacket) packet;
            showDialog("Thông báo", "Người chơi "
                    + inviteRoomPacket.inviter + " mời bạn vào phòng " + inviteRoomPacket.roomId
                    + ", bạn có muốn vào chơi không?", new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The join goes through GameManager with the invited room id, and no password
                    // is asked for here.
                    GameManager.joinRoom(inviteRoomPacket.roomId);
                }
            });
        }

        // A returning search packet only opens a notice dialog; nothing is joined.
        if (packet instanceof SearchRoomPacket)
            showDialog("Thông báo", "Không tìm thấy phòng phù hợp");
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * Cancels the polling timer as hide() does.
     */
    @Override
    protected void finalize() throws Throwable {
        if (timer != null)
            timer.cancel();
        timer = null;
    }

    /**
     * Its child actors are added directly to the stage in the constructor, so they are not drawn
     * by this component.
     */
    private class RoomList extends SVComponent {
        private int currentIndex;
        private Image background;
        private Table data;
        private ScrollPane pane;
        private MenuItem back;
        private ImageButton normal, vip;

        public RoomList(Stage stage) {
            setStage(stage);
            TextureAtlas textureAtlas = getTextureAtlas("thanbai.atlas");
            background = new Image(textureAtlas.createSprite("back_room"));
            // Scales the backdrop to fill the screen; for example, a 640-wide sprite on a
            // 1280-wide screen gets scaleX 2.
            background.setScaleX(SVScreen.getWidth() / background.getWidth());
            background.setScaleY(SVScreen.getHeight() / background.getHeight());

            stage.addActor(background);

            data = new Table(RoomRenderScreen.this.defaultSkin);

            pane = new ScrollPane(data);
            // The scaled background height equals the screen height, so the pane is the screen
            // height minus 130; for example, 720 gives 590, leaving a band at the top for the
            // title and buttons.
            pane.setSize(SVScreen.getWidth(), background.getHeight() * background.getScaleY() - 130);
            pane.setPosition(0, 0);
            // Only vertical scrolling is allowed.
            pane.setScrollingDisabled(true, false);

            back = new MenuItem(
                    new Image(getTextureAtlas("gamescreen.atlas").createSprite("game-common/menu_exit")), "Thoát");
            back.setPosition(10, SVScreen.getHeight() - back.getHeight() - 10);
            back.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    RoomRenderScreen.setScreen(new SelectGameTypeScreen());
                }
            });

            Drawable normalUp = new SpriteDrawable(textureAtlas.createSprite("f1"));
            Drawable normalDown = new SpriteDrawable(textureAtlas.createSprite("v1"));
            Drawable vipUp = new SpriteDrawable(textureAtlas.createSprite("f2"));
            final Drawable vipDown = new SpriteDrawable(textureAtlas.createSprite("v2"));

            // The third drawable is the checked image, so the checked tab keeps its pressed look.
            normal = new ImageButton(normalUp, normalDown, normalDown);
            normal.setPosition(back.getX() + back.getWidth() + SVScreen.getWidth() / 4f, 0);
            normal.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Shows xu rooms and records xu as the tab that later refreshes use.
                    renderRooms(RoomInfoPacket.BET_TYPE_XU);
                }
            });
            normal.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Each height is set to the drawable's own height, so up and down images of
                    // different heights are not stretched. The choice depends only on whether
                    // normal is pressed when the change fires.
                    if (normal.isPressed()) {
                        normal.setHeight(normalDown.getMinHeight());
                        vip.setHeight(vipUp.getMinHeight());
                    } else {
                        vip.setHeight(vipDown.getMinHeight());
                        normal.setHeight(normalUp.getMinHeight());
                    }
                }
            });

            vip = new ImageButton(vipUp, vipDown, vipDown);
            vip.setPosition(normal.getX() + normal.getWidth() + 10, normal.getY());
            vip.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    renderRooms(RoomInfoPacket.BET_TYPE_GOLD);
                }
            });
            vip.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Uses the same rule as the normal tab's listener: both tabs decide from
                    // normal.isPressed().
                    if (normal.isPressed()) {
                        normal.setHeight(normalDown.getMinHeight());
                        vip.setHeight(vipUp.getMinHeight());
                    } else {
                        vip.setHeight(vipDown.getMinHeight());
                        normal.setHeight(normalUp.getMinHeight());
                    }
                }
            });

            // makes the two tabs mutually exclusive
            new ButtonGroup<>(normal, vip);

            info = new Info();
            // The card's right edge sits 10 units left of the normal tab. getY() is read during
            // construction, before init() sets RoomList's position.
            info.setPosition(normal.getX() - info.getWidth() - 10, getY());

            stage.addActor(pane);
            stage.addActor(back);
            stage.addActor(normal);
            stage.addActor(vip);
            stage.addActor(info);

            // The xu tab's rooms are shown first, and currentIndex starts as the xu bet type.
            renderRooms(RoomInfoPacket.BET_TYPE_XU);
        }

        private void renderRooms(Collection<RoomInfo> rooms) {
            // Rebuilds the table from scratch on each call. Each Room gets its position in the
            // list as its index, starting at 0, one per row.
            data.clear();
            int index = 0;
            for (RoomInfo roomInfo : rooms) {
                data.add(new Room(roomInfo, index++)).row();
            }
        }

        private void renderRooms(int betType) {
            // currentIndex stores the bet type, not a list position; handlePacket passes it back
            // here on each refresh.
            currentIndex = betType;
            int gameType = GameManager.getCurrentGameType();
            int curremtMode = GameManager.getCurrentMode();
            Collection<RoomInfo> roomList = GameManager.getRoomList().values();

            List<RoomInfo> result = new ArrayList<>();

            for (RoomInfo info : roomList) {
                // Example: with Phom current and the xu tab shown, a Phom gold room or a Tien len
                // xu room is skipped.
                if (info.getGameType() == gameType && info.getBetType() == betType) {
                    //kiểm tra xem đang ở chế độ gì
                    if (curremtMode == SelectGameTypeScreen.REGULAR_MODE) {
                        if (info.getMaxPlayer() == 2)
                            continue;
                    } else if (info.getMaxPlayer() == 4)
                        continue;
                    result.add(info);
                }
            }

            renderRooms(result);
        }

        private Info info;

        /**
         * Info card that shows the owner's avatar, name and balances as one component.
         */
        private class Info extends SVComponent {
            private Image background, avatar;
            private Label userName, gold, xu;

            public Info() {
                TextureAtlas textureAtlas = getTextureAtlas("thanbai.atlas");
                background = new Image(textureAtlas.createSprite("bgAvatar"));
                // The avatar region is named by the owner's avatar number written as text.
                avatar = new Image(getTextureAtlas("avatar.atlas").createSprite(String.valueOf(UserManager.getOwner().getAvatar())));
                userName = new Label(UserManager.getOwner().getUsername(), SVUtils.getDefaultSkin());
                if (UserManager.getOwner().getUsername() == null) {
                    userName.setText("Chưa đăng ký");
                }
                // The balances are read once here, and nothing in this class updates these labels
                // afterwards.
                gold = new Label("Gold: " + String.valueOf(UserManager.getOwner().getGold()), SVUtils.getDefaultSkin());
                xu = new Label("Xu: " + String.valueOf(UserManager.getOwner().getXu()), SVUtils.getDefaultSkin());

                // Scales the avatar to the background's scaled height.
                avatar.setScale((background.getHeight() * background.getScaleY()) / avatar.getHeight());

                // The card's size equals the scaled background, so callers that position by width,
                // such as RoomList's offset of info.getWidth(), get its real extent.
                setSize(background.getWidth() * background.getScaleX(), background.getHeight() * background.getScaleY());
            }

            @Override
            protected void positionChanged() {
                // The children are not stage actors, so they are laid out here each time the card
                // moves and are drawn by hand in draw().
                background.setPosition(getX(), getY());
                avatar.setPosition(getX() + 2, getY() + 2);
                userName.setPosition(avatar.getX() + avatar.getWidth() - 50, background.getY() + background.getHeight() - userName.getHeight() - 10);
                gold.setPosition(userName.getX(), userName.getY() - gold.getHeight() - 5);
                xu.setPosition(userName.getX(), gold.getY() - xu.getHeight() / 2 - 10);
            }

            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Draws back to front: the background first, then the avatar and text on top.
                background.draw(batch, parentAlpha);
                avatar.draw(batch, parentAlpha);
                userName.draw(batch, parentAlpha);
                gold.draw(batch, parentAlpha);
                xu.draw(batch, parentAlpha);
            }
        }
    }
}
