/*
 * Opens one screen at a time on a harness started once for the class. It types into fields found
 * by their message text and clicks buttons by their label. It then checks the packet each screen
 * sends and, where a reply is given, how the screen shows it. The table and lobby tests also cover
 * the leave confirmation, the last icon of the game row and the bounds of the exit button.
 */
package com.valnero.screen;

import static com.valnero.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.core.SVScreen;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.bean.RoomInfo;
import com.valnero.game.network.packet.game.ReadyPacket;
import com.valnero.game.network.packet.room.CreateRoomPacket;
import com.valnero.game.network.packet.room.LeaveRoomPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.system.*;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScreensTest {
    @BeforeAll
    static void startGame() throws Exception {
        start();
    }

    @Test
    void registerSendsTheFieldsAndShowsTheErrorOfItsCode() throws Exception {
        open(new RegisterScreen());
        // Fields are found by their message text, so changing a hint breaks the test.
        type("Tên đăng nhập", "an");
        type("Mật khẩu", "secret1");
        type("Số điện thoại", "0912345678");
        type("Email", "an@example.com");
        type("Họ tên", "Nguyễn Văn An");
        click(find("Đăng ký"));
        RegisterPacket sent = received(RegisterPacket.class);
        // The five fields are joined in the order of the form.
        assertEquals("an secret1 0912345678 an@example.com Nguyễn Văn An",
                String.join(" ", sent.username, sent.password, sent.phone, sent.email, sent.realname));

        RegisterPacket reply = new RegisterPacket();
        // A reply that carries only the result code is enough to bring up its message.
        reply.resultCode = RegisterPacket.PASSWORD_TOO_WEAK;
        send(reply);
        assertEquals("Mật khẩu quá yếu", dialogText());
    }

    @Test
    void exchangeCardSendsTheChoiceAndListsTheCardGiven() throws Exception {
        open(new ExchangeCardScreen());
        // Nothing is chosen before the click, so VTT and 10000 are the screen's starting choice.
        click(find("Đổi thẻ"));
        ExchangeGoldPacket sent = received(ExchangeGoldPacket.class);
        assertEquals("VTT 10000", sent.telCo + " " + sent.amount);

        TelcoCardInfoPacket card = new TelcoCardInfoPacket();
        card.telCo = "VTT";
        card.serial = "10000123456";
        card.PIN = "9876543210123";
        card.amount = 10000;
        send(card);
        // The PIN is expected on screen once the owner's card list has been filled.
        waitFor(() -> !UserManager.getOwner().getTelCoCards().isEmpty());
        assertNotNull(find("9876543210123"));
    }

    @Test
    void accountManagerSendsTheChangeOfPassword() throws Exception {
        open(new AccountManagerScreen());
        type("Mật khẩu cũ", "old1");
        type("Mật khẩu mới", "new2");
        click(find("Đổi mật khẩu"));
        ChangePasswordPacket sent = received(ChangePasswordPacket.class);
        assertEquals("old1 new2", sent.oldPassword + " " + sent.newPassword);
    }

    @Test
    void tableSendsReadyAndLeavesAfterConfirming() throws Exception {
        RoomInfoPacket room = new RoomInfoPacket();
        room.roomId = 7;
        room.roomName = "Bàn 7";
        room.gameType = 1;
        // The current room is set, with game type 1, before TienLenScreen is opened.
        GameManager.setCurrentRoom(RoomInfo.getRoomInfo(room));
        open(new TienLenScreen());
        click(find("Sẵn sàng"));
        assertTrue(received(ReadyPacket.class).isReady);
        click(find("Thoát"));
        // Leaving sends only after OK confirms it. received just checks that a LeaveRoomPacket
        // arrived.
        click(find("OK"));
        received(LeaveRoomPacket.class);
    }

    @Test
    void lobbyTaiXiuIconCreatesARoomOfType4() throws Exception {
        open(new SelectGameTypeScreen());
        ScrollPane row = find(ScrollPane.class);
        onRender(() -> {
            // The row is scrolled fully right and the scroll applied at once, so the last icon is
            // on screen when clicked.
            row.setScrollPercentX(1);
            row.updateVisualScroll();
            return null;
        });
        // The tai xiu icon ends the row of games.
        Actor taiXiu = onRender(() -> ((Table) row.getActor()).getChildren().peek());
        click(taiXiu);
        type(null, "abc"); // the bet field has no message text
        click(find("Tạo phòng"));
        // A bet that is not a number gives this message.
        assertEquals("Vui lòng nhập mức cược bằng số", dialogText());

        // The dialog is opened again for the valid bet.
        click(taiXiu);
        type(null, "500");
        click(find("Tạo phòng"));
        CreateRoomPacket sent = received(CreateRoomPacket.class);
        // Game type 4 and the typed bet are expected in the packet.
        assertEquals("4 500", sent.gameType + " " + sent.bet);
    }

    @Test
    void lobbyExitLiesWithinTheScreenAndLogsOut() throws Exception {
        open(new SelectGameTypeScreen());
        // The label's parent is the button. It must fit between 0 and the screen height before it
        // is clicked.
        Actor exit = find("Thoát").getParent();
        assertTrue(exit.getY() >= 0 && exit.getY() + exit.getHeight() <= onRender(SVScreen::getHeight));
        click(exit);
        received(LogoutPacket.class);
    }
}
