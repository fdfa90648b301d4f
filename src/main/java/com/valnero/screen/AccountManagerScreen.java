/*
 * Shows the owner's account as a centred table of read-only rows, followed by two masked fields
 * and a button that sends a ChangePasswordPacket with whatever was typed. init builds the back
 * item first, then the rows, then the form. getComponents hands form and back to the base screen,
 * so init has to run before it. The server's answer comes back through handlePacket, which looks
 * only at ChangePasswordPacket and picks the dialog by resultCode.
 */
package com.valnero.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.SVScreen;
import com.valnero.game.UserManager;
import com.valnero.game.bean.User;
import com.valnero.game.component.MenuItem;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.system.ChangePasswordPacket;

import java.util.List;

/**
 * The owner's account details and a form to change the password.
 */
public class AccountManagerScreen extends SVScreen {
    /**
     * Size of each password field; the change button takes half the width, 150 by 50.
     */
    private static final float FIELD_WIDTH = 300;
    private static final float FIELD_HEIGHT = 50;

    private MenuItem back;
    private Table form;

    @Override
    protected List<Actor> getComponents(List<Actor> actors) {
        actors.add(form);
        actors.add(back);
        return actors;
    }

    @Override
    protected void init() {
        back = new MenuItem(new Image(getTextureAtlas("gamescreen.atlas").createSprite("game-common/menu_exit")), "Trở lại");
        // Places the back item against the top left edge, 5 px in.
        back.setPosition(5, getHeight() - back.getHeight());
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setScreen(new SelectGameTypeScreen());
            }
        });

        // The owner is read once here, so the gold and xu rows are fixed text holding the values
        // from when the screen opened.
        User owner = UserManager.getOwner();
        form = new Table(defaultSkin);
        form.defaults().pad(5);
        addRow("Tên đăng nhập", owner.getUsername());
        addRow("Họ tên", owner.getRealName());
        addRow("Email", owner.getEmail());
        addRow("Số điện thoại", owner.getPhone());
        addRow("Gold", String.valueOf(owner.getGold()));
        addRow("Xu", String.valueOf(owner.getXu()));

        final TextField oldPassword = new TextField("", defaultSkin);
        final TextField newPassword = new TextField("", defaultSkin);
        // Both fields share the on-screen keyboard and show '*' in place of each character.
        for (TextField field : new TextField[] {oldPassword, newPassword}) {
            field.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
            field.setPasswordCharacter('*');
            field.setPasswordMode(true);
        }
        oldPassword.setMessageText("Mật khẩu cũ");
        newPassword.setMessageText("Mật khẩu mới");
        form.add("Mật khẩu cũ");
        form.add(oldPassword).size(FIELD_WIDTH, FIELD_HEIGHT).row();
        form.add("Mật khẩu mới");
        form.add(newPassword).size(FIELD_WIDTH, FIELD_HEIGHT).row();

        TextButton change = new TextButton("Đổi mật khẩu", defaultSkin);
        change.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ChangePasswordPacket packet = new ChangePasswordPacket();
                packet.oldPassword = oldPassword.getText();
                packet.newPassword = newPassword.getText();
                // The texts are sent as typed, with no check first, so empty fields go out as
                // empty strings.
                Networking.getInstance().send(packet);
            }
        });
        form.add(change).colspan(2).size(FIELD_WIDTH / 2, FIELD_HEIGHT);
        // pack sizes the table to its rows first, so the centring below uses the real width and
        // height.
        form.pack();
        form.setPosition((getWidth() - form.getWidth()) / 2, (getHeight() - form.getHeight()) / 2);
    }

    private void addRow(String name, String value) {
        form.add(name).left();
        // A null value is replaced by an empty string, so the row still appears with a blank
        // value.
        form.add(value == null ? "" : value).left().row();
    }

    @Override
    protected void handlePacket(Packet packet) {
        if (packet instanceof ChangePasswordPacket) {
            // A resultCode of 0 counts as success; any other code shows the same failure dialog.
            if (packet.resultCode == 0) {
                showDialog("Thông báo", "Đổi mật khẩu thành công");
            } else {
                showDialog("Lỗi", "Đổi mật khẩu không thành công");
            }
        }
    }
}
