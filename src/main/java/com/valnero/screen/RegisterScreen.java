/*
 * Registration form: init builds a back item leading to MainScreen, five labelled fields added row
 * by row through addField, and a button that sends a RegisterPacket with the five texts as typed.
 * Neither init nor getComponents calls LoginScreen's version, so only this form and the back item
 * reach the stage. handlePacket shows a dialog for each listed RegisterPacket error code. A
 * non-zero code outside that list shows nothing. Every other packet, including a RegisterPacket
 * with code 0, goes to LoginScreen.
 */
package com.valnero.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valnero.game.component.MenuItem;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.system.RegisterPacket;

import java.util.List;

/**
 * Registration form. It builds its own form in place of the login form, and extends LoginScreen
 * for the rest: LoginScreen stores the user id of a successful RegisterPacket, and ClientHandler
 * takes a LoginScreen to the lobby on the server's UserInfoPacket.
 */
public class RegisterScreen extends LoginScreen {
    /**
     * Field size, 300 by 50; the register button uses half the width, 150 by 50.
     */
    private static final Vector2 SIZE = new Vector2(300, 50);
    private static final int PADDING = 8;

    private MenuItem back;
    private Table form;
    /**
     * The fields are kept so the click listener can read their text at the moment of sending.
     */
    private TextField username, password, phone, email, realName;

    @Override
    protected List<Actor> getComponents(List<Actor> actors) {
        actors.add(form);
        actors.add(back);
        return actors;
    }

    @Override
    protected void init() {
        back = new MenuItem(new Image(getTextureAtlas("gamescreen.atlas").createSprite("game-common/menu_exit")), "Trở lại");
        back.setPosition(5, getHeight() - back.getHeight());
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setScreen(new MainScreen());
            }
        });

        // One row per field, its name on the left; with the button the form is about 400 px tall.
        form = new Table(defaultSkin);
        // addField adds to form, so the table must exist first, and the call order sets the row
        // order from top to bottom.
        username = addField("Tên đăng nhập", false);
        password = addField("Mật khẩu", true);
        phone = addField("Số điện thoại", false);
        email = addField("Email", false);
        realName = addField("Họ tên", false);

        TextButton register = new TextButton("Đăng ký", defaultSkin);
        register.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RegisterPacket packet = new RegisterPacket();
                packet.username = username.getText();
                packet.password = password.getText();
                packet.phone = phone.getText();
                packet.email = email.getText();
                packet.realname = realName.getText();
                Networking.getInstance().send(packet);
            }
        });
        // colspan 2 lets the button span both the label column and the field column, under the
        // last row.
        form.add(register).colspan(2).size(SIZE.x / 2, SIZE.y).pad(PADDING);
        // pack comes before centring, so the position uses the form's laid-out size.
        form.pack();
        form.setPosition((getWidth() - form.getWidth()) / 2, (getHeight() - form.getHeight()) / 2);
    }

    private TextField addField(String name, boolean isPassword) {
        TextField field = new TextField("", defaultSkin);
        // Each field gets the screen's on-screen keyboard, and its name doubles as the placeholder
        // shown while it is empty.
        field.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
        field.setMessageText(name);
        if (isPassword) {
            field.setPasswordCharacter('*');
            field.setPasswordMode(true);
        }
        // Labels align right, so every name ends next to its field.
        form.add(new Label(name, defaultSkin)).right().pad(PADDING);
        form.add(field).size(SIZE.x, SIZE.y).pad(PADDING).row();
        return field;
    }

    /**
     * Codes 4 to 8 each show their own error; success and everything else go to LoginScreen.
     */
    @Override
    public void handlePacket(Packet packet) {
        if (packet instanceof RegisterPacket && packet.resultCode != 0) {
            // A non-zero code that matches no case falls through the switch with no dialog and
            // does not reach LoginScreen.
            switch (packet.resultCode) {
                case RegisterPacket.USERNAME_ALREADY_EXISTS:
                    showDialog("Lỗi", "Tên đăng nhập đã tồn tại");
                    break;
                case RegisterPacket.EMAIL_IS_NOT_VALID:
                    showDialog("Lỗi", "Email không hợp lệ");
                    break;
                case RegisterPacket.PASSWORD_TOO_WEAK:
                    showDialog("Lỗi", "Mật khẩu quá yếu");
                    break;
                case RegisterPacket.PHONE_NUMBER_IS_NOT_VALID:
                    showDialog("Lỗi", "Số điện thoại không hợp lệ");
                    break;
                case RegisterPacket.REAL_NAME_DOESNT_EXIST:
                    showDialog("Lỗi", "Họ tên không có thật");
                    break;
            }
        } else {
            super.handlePacket(packet);
        }
    }
}
