/*
 * Shows the title screen, with a scaled background, two decoration images and three buttons, and
 * starts a server version check at the end of init. The check runs over HTTP, and its callback
 * writes the shared isCheckResult flag. Each button's click handler reads that flag. While it is
 * false, every button shows an update dialog. Once it is true, login opens LoginScreen, playNow
 * sends a device-id login through Networking, and register opens RegisterScreen. handlePacket
 * stores the session token from a TokenPacket in preferences.
 */
package com.valnero.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.casinovn.us.CasinoVNGame;
import com.core.SVScreen;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.NetworkSettings;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.system.TokenPacket;

import java.util.List;

public class MainScreen extends SVScreen {

    /**
     * Preference key for the session token written in handlePacket; public so other code can read
     * the same entry.
     */
    public static final String TOKEN_KEY = "token";
    private Image background;
    /**
     * Two slots, for the character image and the logo; getComponents skips a slot that is still
     * null.
     */
    private Image[] decors;
    private ImageButton login;
    private ImageButton playNow;
    private ImageButton register;
    /**
     * Volatile because the HTTP callback thread writes these flags while click handlers on the
     * render thread read them; isCheckResult starts false, so buttons stay blocked until a check
     * passes.
     */
    private volatile boolean isChecked,isCheckResult;

    @Override
    protected List<Actor> getComponents(List<Actor> actors) {
        actors.add(background);
        // Skips null slots so that unfilled decorations are not added to the stage.
        for (int i = 0; i < decors.length; i++) {
            if (decors[i] != null)
                actors.add(decors[i]);
        }
        actors.add(login);
        actors.add(playNow);
        actors.add(register);
        return actors;
    }
    /**
     * With CHECK_VERION off, both flags are set true at once and true is returned. Otherwise the
     * GET request is only queued, and the method returns isCheckResult as it stands at that moment
     * (false on a first call), since the listener sets the flag later.
     */
    public boolean checkVersion(){
        if(CasinoVNGame.CHECK_VERION){
            Net.HttpRequest httpRequest = new Net.HttpRequest();
            httpRequest.setUrl("http://" + NetworkSettings.HOST + "/SmsApi.asmx/version");
            httpRequest.setMethod("GET");
            Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                   isChecked=true;
                    // The body is parsed as a whole integer and compared with client version 6. A
                    // body of "6" gives 6 >= 6, so the check passes; "7" fails and triggers the
                    // update dialog. A non-numeric body makes parseInt throw
                    // NumberFormatException.
                    final String  serverVersion =httpResponse.getResultAsString();
                    int clientVersion= 6;
                    if(clientVersion >= Integer.parseInt(serverVersion))
                        isCheckResult=true;
                    else
                    {
                        isCheckResult=false;
                        // The response arrives off the render thread, so the dialog is posted to
                        // the render thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showDialog("Lỗi", "Vui lòng cập nhật phiên bản " + serverVersion + " tại website http://game-portal.example", new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        Gdx.net.openURI("http://game-portal.example");
                                    }
                                });
                            }
                        });
                    }
                }

                // Failure and cancellation leave isCheckResult at false, so every button keeps
                // showing the update dialog.
                @Override
                public void failed(Throwable t) {

                }

                @Override
                public void cancelled() {

                }
            });
        }else {
            isChecked=true;
            isCheckResult=true;
        }
        return isCheckResult;
    }
    @Override
    protected void init() {
        TextureAtlas back = getTextureAtlas("thanbai.atlas");
        background = new Image(back.createSprite("back-Ground"));
        // Scaling stretches the sprite to the screen without changing getWidth(); for example, a
        // 640x960 sprite on a 480x800 screen gets scales 0.75 and about 0.833.
        background.setScale(getWidth() / background.getWidth(), getHeight() / background.getHeight());

        decors = new Image[2];

        Image girl = new Image(back.createSprite("Icon Game"));
        // Sits at the bottom edge, horizontally centred and then shifted 150 units left.
        girl.setPosition((getWidth() - girl.getWidth()) / 2 - 150, 0);
        decors[0] = girl;
        login=new ImageButton(new SpriteDrawable(back.createSprite("dangnhapdangky")));
        // Centred on the vertical line at three quarters of the screen width, with its bottom 20
        // units above mid-height.
        login.setPosition(getWidth()*3/4-login.getWidth()/2,getHeight()/2+20);
        playNow=new ImageButton(new SpriteDrawable(back.createSprite("choingay")));
        // playNow goes under login and register under playNow, each 10 units apart, so login must
        // be positioned first.
        setActorBelowActor(playNow,login,10);
        register=new ImageButton(new SpriteDrawable(back.createSprite("face")));
        setActorBelowActor(register,playNow,10);

        login.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // All three buttons share this gate on the version check result.
                if(!isCheckResult) {
                    showDialog("Lỗi", "Vui lòng cập nhật phiên bản mới tại website http://game-portal.example", new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.net.openURI("http://game-portal.example");
                        }
                    });
                }else {
                    setScreen(new LoginScreen());
                }

            }
        });

        playNow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!isCheckResult) {
                    showDialog("Lỗi", "Vui lòng cập nhật phiên bản mới tại website http://game-portal.example", new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.net.openURI("http://game-portal.example");
                        }
                    });
                }else {
                    // Guest login keyed by the platform device id; the server's reply arrives as
                    // packets, such as the TokenPacket below.
                    Networking.getInstance().loginById(CasinoVNGame.getListener().getDeviceId());
                }

            }
        });

        register.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!isCheckResult) {
                    showDialog("Lỗi", "Vui lòng cập nhật phiên bản mới tại website http://game-portal.example", new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Gdx.net.openURI("http://game-portal.example");
                        }
                    });
                }else {
                    setScreen(new RegisterScreen());
                }

            }
        });

        Image logo = new Image(new Texture(Gdx.files.internal("atlas/640960/casinovl.png")));
        // Centred over the login button using the logo's scaled width, and placed 10 units above
        // the button's top.
        logo.setPosition(login.getX()+(login.getWidth()-logo.getWidth()*logo.getScaleX())/2, login.getY()+login.getHeight()+10);
        decors[1] = logo;
// Called last, after every listener is attached; until a response sets the flag, clicks show the
// update dialog.
checkVersion();
    }

    @Override
    protected void handlePacket(Packet packet) {
        // Only TokenPacket is handled; the token is flushed right away so it survives a restart.
        if(packet instanceof TokenPacket){
            TokenPacket token = (TokenPacket) packet;
            getPrefs().putString(TOKEN_KEY, token.token);
            getPrefs().flush();
        }
    }
}
