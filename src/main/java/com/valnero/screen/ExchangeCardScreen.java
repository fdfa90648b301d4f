/*
 * Card shop: two select boxes pick a telco and a card value, a label shows the gold price, and a
 * button sends an ExchangeGoldPacket with the chosen telco code and value. Below the form, a
 * scroll pane that scrolls only vertically lists the owner's telco cards. Each TelcoCardInfoPacket
 * is stored on the owner and the list is rebuilt. An ExchangeGoldPacket with a non-zero resultCode
 * shows an error dialog. The select box indexes map straight into TELCO_CODES and VALUES, so those
 * arrays must stay parallel to the shown names.
 */
package com.valnero.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.SVScreen;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.bean.TelCoCard;
import com.valnero.game.component.MenuItem;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.system.ExchangeGoldPacket;
import com.valnero.game.network.packet.system.TelcoCardInfoPacket;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Buys a telco card with gold: pick the telco and the card value, see its gold price and send the
 * request. The cards the server hands over are listed below, with those the owner already holds.
 */
public class ExchangeCardScreen extends SVScreen {
    /**
     * Parallel to TELCO_CODES: index i names the telco whose code is at i, and showCards uses the
     * pair to show a name for a stored code.
     */
    private static final String[] TELCO_NAMES = {"Viettel", "Mobifone", "VinaPhone"};
    private static final String[] TELCO_CODES = {"VTT", "VMS", "VNP"};
    /** Card values in VND, as PurcharseScreen lists them. */
    private static final int[] VALUES = {10000, 20000, 50000, 100000, 200000, 500000};
    private static final float PADDING = 20;
    /**
     * US grouping, so 10000 shows as 10,000.
     */
    private static final NumberFormat FORMAT = NumberFormat.getNumberInstance(Locale.US);

    private MenuItem back;
    private Table form;
    private SelectBox<String> telco;
    private SelectBox<String> value;
    private Label price;
    private Table cards;
    private ScrollPane cardsPane;

    @Override
    protected List<Actor> getComponents(List<Actor> actors) {
        actors.add(form);
        actors.add(cardsPane);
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
                setScreen(new SelectGameTypeScreen());
            }
        });

        telco = new SelectBox<String>(defaultSkin);
        // The telco box has no listener, because the price depends only on the chosen value.
        telco.setItems(TELCO_NAMES);
        value = new SelectBox<String>(defaultSkin);
        String[] valueNames = new String[VALUES.length];
        for (int i = 0; i < VALUES.length; i++) {
            // Each value is labelled with its grouped number, in the same order as VALUES: 50000
            // becomes 50,000 VNĐ.
            valueNames[i] = FORMAT.format(VALUES[i]) + " VNĐ";
        }
        value.setItems(valueNames);
        price = new Label("", defaultSkin);
        // Sets the price for the initially selected value before any change event has fired.
        showPrice();
        value.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showPrice();
            }
        });

        TextButton exchange = new TextButton("Đổi thẻ", defaultSkin);
        exchange.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ExchangeGoldPacket packet = new ExchangeGoldPacket();
                // Select box index i maps to TELCO_CODES[i] and VALUES[i], so the code and value
                // sent match what is shown.
                packet.telCo = TELCO_CODES[telco.getSelectedIndex()];
                packet.amount = VALUES[value.getSelectedIndex()];
                Networking.getInstance().send(packet);
            }
        });

        form = new Table(defaultSkin);
        form.defaults().pad(5);
        form.add("Chọn mạng");
        form.add(telco).width(250).row();
        form.add("Mệnh giá");
        form.add(value).width(250).row();
        form.add("Giá");
        form.add(price).row();
        form.add(exchange).colspan(2).width(250);
        form.pack();
        // Centres the form horizontally, PADDING below the screen top.
        form.setPosition((getWidth() - form.getWidth()) / 2, getHeight() - form.getHeight() - PADDING);

        cards = new Table(defaultSkin);
        cards.top();
        cardsPane = new ScrollPane(cards, defaultSkin);
        cardsPane.setScrollingDisabled(true, false);
        // The pane fills the space from PADDING above the bottom up to PADDING below the form,
        // inset by PADDING on each side.
        cardsPane.setBounds(PADDING, PADDING, getWidth() - 2 * PADDING, form.getY() - 2 * PADDING);
        showCards();
    }

    /** The gold price of the chosen value, as PurcharseScreen computes the gold of a card. */
    private void showPrice() {
        // Without a loaded config the ratio is 0, and every price shows as 0 gold.
        double ratio = GameManager.config == null ? 0 : GameManager.config.cardToGoldRatio;
        // The int cast cuts off any fraction rather than rounding: with a ratio of 1.5, 50000
        // gives 75000 gold.
        price.setText(FORMAT.format((int) (VALUES[value.getSelectedIndex()] * ratio)) + " gold");
    }

    private void showCards() {
        // clearChildren drops the old rows, so each call rebuilds the header and every card from
        // the owner's current list.
        cards.clearChildren();
        cards.defaults().pad(5, 15, 5, 15);
        cards.add("Mạng");
        cards.add("Mệnh giá");
        cards.add("Số serial");
        cards.add("Mã thẻ").row();
        for (TelCoCard card : UserManager.getOwner().getTelCoCards()) {
            String name = card.getTelCo();
            // A code not in TELCO_CODES is shown as received.
            for (int i = 0; i < TELCO_CODES.length; i++) {
                if (TELCO_CODES[i].equals(name)) name = TELCO_NAMES[i];
            }
            cards.add(name);
            cards.add(FORMAT.format(card.getAmount()) + " VNĐ");
            cards.add(card.getSerial());
            cards.add(card.getPIN()).row();
        }
    }

    @Override
    protected void handlePacket(Packet packet) {
        if (packet instanceof TelcoCardInfoPacket) {
            // The card is stored on the owner before the list is rebuilt, because showCards reads
            // only from the owner.
            UserManager.getOwner().addNewTelCoCard((TelcoCardInfoPacket) packet);
            showCards();
        } else if (packet instanceof ExchangeGoldPacket && packet.resultCode != 0) {
            showDialog("Lỗi", "Không đổi được thẻ, vui lòng thử lại sau");
        }
    }
}
