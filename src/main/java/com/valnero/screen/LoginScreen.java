/*
 * Builds a login form whose username and password fields are prefilled from saved preferences,
 * plus a back button to MainScreen and a button that starts a login. Actors are created and laid
 * out in init, and getComponents hands those same instances to the base screen. login saves the
 * username and sends the request through Networking. The server's answer comes back later as a
 * packet in handlePacket: a result code of 0 stores the user id, and known error codes open a
 * dialog.
 */
package com.valnero.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.core.SVScreen;
import com.valnero.game.UserManager;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.system.LoginPacket;
import com.valnero.game.network.packet.system.RegisterPacket;

import java.util.List;

public class LoginScreen extends SVScreen {
    private static final String DEFAULT_USERNAME = "Tên đăng nhập";
    private static final String DEFAULT_PASSWORD = "Mật khẩu";
    private static final String USERNAME_KEY = "username";
    private static final String PASSWORD_KEY = "password";
    /**
     * Width 300 and height 60, shared by both text fields so they line up.
     */
    private static final Vector2 SIZE = new Vector2(300, 60);
    /**
     * Vertical gap between actors that are stacked with setActorBelowActor.
     */
    private static final int PADDING = 20;

    private ImageButton back;
    private TextField loginField;
    private Label loginFieldLabel;
    private TextField passwordField;
    private Label passwordFieldLabel;
    private Button loginButton;
    private Label welcomeText;
    boolean isChecked=false;
    boolean isCheckResult=false;

    @Override
    public void resize(int width, int height) {

    }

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
    protected List<Actor> getComponents(List<Actor> actors) {
        // Adds the instances that init created; any field not yet assigned by init would be added
        // as null.
        actors.add(loginField);
        actors.add(loginFieldLabel);
        actors.add(passwordField);
        actors.add(passwordFieldLabel);
        actors.add(loginButton);
        actors.add(welcomeText);
        actors.add(back);
        return actors;
    }

    @Override
    protected void init() {
        // This one atlas supplies the sprites for both the back button and the login button.
        TextureAtlas atlas = getTextureAtlas("thanbai.atlas");
        back = new ImageButton(new SpriteDrawable(atlas.createSprite("backXh")));
        back.setPosition(10, 10);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setScreen(new MainScreen());
            }
        });

        loginField = new TextField("", defaultSkin);

        loginField.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
        loginField.setSize(SIZE.x, SIZE.y);
        // Centred horizontally; for example, a screen 480 wide gives x = (480 - 300) / 2 = 90,
        // with the bottom edge at three quarters of the height.
        loginField.setPosition((getWidth() - loginField.getWidth()) / 2, getHeight() * 3 / 4);
        loginField.setMessageText(DEFAULT_USERNAME);
        // Reuses the username that login stored last time, or leaves the field empty so the hint
        // text shows.
        String previousUsername = getPrefs().getString(USERNAME_KEY, "");
        loginField.setText(previousUsername);

        passwordField = new TextField("", defaultSkin);
        passwordField.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
        passwordField.setSize(SIZE.x, SIZE.y);
        // Password mode masks each typed character with '*'.
        passwordField.setPasswordCharacter('*');
        passwordField.setPasswordMode(true);
        passwordField.setMessageText(DEFAULT_PASSWORD);
        // Defaults to an empty string when the key has never been stored.
        String savedPassword = getPrefs().getString(PASSWORD_KEY, "");
        passwordField.setText(savedPassword);

        // The password field's position comes from the username field, so the username field must
        // be placed first.
        setActorBelowActor(passwordField, loginField, PADDING);
        getTextureAtlas("Login.atlas");

        loginButton=new ImageButton(new SpriteDrawable(atlas.createSprite("dangnhapdangky")));
        loginButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                login(loginField.getText(), passwordField.getText());
            }
        });

        setActorBelowActor(loginButton, passwordField, PADDING);
        // Stacking sets only the vertical position, so the x is centred afterwards from the
        // button's own sprite width.
        loginButton.setX(getWidth() / 2 - loginButton.getWidth() / 2);

        welcomeText = new Label("Chào mừng bạn đến với CasinoVN".toUpperCase(), defaultSkin);
        // Placed 50 units below the bottom of the login button, centred on the label's measured
        // width.
        welcomeText.setPosition((getWidth() - welcomeText.getWidth()) / 2, loginButton.getY() - welcomeText.getHeight() - 50);



    }

    /**
     * The username is stored and flushed before the request is sent, so it persists even when the
     * login fails; the password is not stored here.
     */
    protected void login(String userName, String password) {
        getPrefs().putString(USERNAME_KEY, userName);
        getPrefs().flush();

        // No result is returned here; the outcome arrives asynchronously as a LoginPacket handled
        // in handlePacket.
        Networking.getInstance().login(userName, password);

    }


    @Override
    public void handlePacket(Packet packet) {
        // Result code 0 means success; any nonzero code other than the three checked below is
        // ignored without feedback.
        if (packet instanceof LoginPacket) {
            LoginPacket loginPacket = (LoginPacket) packet;
            if (packet.resultCode == 0) {
                // Success only records the user id, and this method does not change the screen.
                UserManager.getOwner().setUserId(loginPacket.userId);
            } else if (packet.resultCode == LoginPacket.WRONG_PASSWORD) {
                showDialog("Lỗi", "Mật khẩu không đúng");
            } else if (packet.resultCode == LoginPacket.USER_NOT_FOUND) {
                showDialog("Lỗi", "Tài khoản không tồn tại");
            } else if (packet.resultCode == LoginPacket.USER_ALREADY_LOGINED){
                showDialog("Lỗi","Tài khoản đang được sử dụng");
                }
        } else if (packet instanceof RegisterPacket) {
            // A register result is also handled here, but only success is acted on; failed
            // registrations show nothing on this screen.
            RegisterPacket registerPacket = (RegisterPacket) packet;
            if (packet.resultCode == 0) {
                UserManager.getOwner().setUserId(registerPacket.userId);
            }
        }
    }
}
