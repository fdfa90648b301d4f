/*
 * Covers the top-up screen: card top-ups and their refusal limit, SMS and in-app purchases handed
 * to the platform, xu exchange checks, and money notices with balance polling. Before each test,
 * the configuration, owner id 42 and 1000 gold are set directly, and a new PurcharseScreen is
 * opened.
 */
package com.valnero;

import static com.valnero.GameHarness.click;
import static com.valnero.GameHarness.dialogText;
import static com.valnero.GameHarness.find;
import static com.valnero.GameHarness.findAll;
import static com.valnero.GameHarness.onRender;
import static com.valnero.GameHarness.open;
import static com.valnero.GameHarness.poll;
import static com.valnero.GameHarness.received;
import static com.valnero.GameHarness.send;
import static com.valnero.GameHarness.type;
import static com.valnero.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.network.packet.system.ConfigurationPacket;
import com.valnero.game.network.packet.system.ExchangeXuPacket;
import com.valnero.game.network.packet.system.IAPRequestPacket;
import com.valnero.game.network.packet.system.MoneyChangedPacket;
import com.valnero.game.network.packet.system.PurcharseGoldPacket;
import com.valnero.game.network.packet.system.UserInfoPacket;
import com.valnero.screen.PurcharseScreen;
import com.valnero.screen.SelectGameTypeScreen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PurchaseTest {

	@BeforeEach
	void openPurchases() throws Exception {
		GameHarness.start();
		// Set here rather than sent from the server, with a card ratio of 0.8 and 10 xu to a gold;
		// the xu test's numbers rely on these.
		GameManager.config = new ConfigurationPacket();
		GameManager.config.cardToGoldRatio = 0.8;
		GameManager.config.xuToGoldRatio = 10;
		UserManager.getOwner().setUserId(42);
		UserManager.getOwner().setGold(1000);
		open(new PurcharseScreen());
	}

	@Test
	void cardTopUpIsCheckedAndLocksAfterFiveRefusals() throws Exception {
		// A 3-digit card code is refused with the input dialog.
		type("Mã thẻ", "123");
		click(find("Nạp thẻ"));
		assertEquals("Thông tin nhập vào không phù hợp", dialogText());
		type("Mã thẻ", "1234567890123");
		type("Số serial thẻ", "12345678901");
		// Five refusals in a row, each with result code 1, count the tries left down from 4 to 0.
		// Each time, the 13-digit code and 11-digit serial go out with the telco VTT.
		for (int i = 4; i >= 0; i--) {
			click(find("Nạp thẻ"));
			PurcharseGoldPacket sent = received(PurcharseGoldPacket.class);
			assertEquals("VTT 1234567890123 12345678901", sent.telco + " " + sent.pin + " " + sent.serial);
			assertEquals("Đang xử lý dữ liệu, vui lòng đợi trong giây lát", dialogText());
			PurcharseGoldPacket refusal = new PurcharseGoldPacket();
			refusal.resultCode = 1;
			send(refusal);
			assertEquals("Thông tin thẻ nạp không chính xác, vui lòng nạp lại\n Bạn còn " + i + " lần thử", dialogText());
		}
		// The sixth click is locked out, and no card packet arrives within 300 ms.
		click(find("Nạp thẻ"));
		assertEquals("Bạn đã nhập sai quá số lần cho phép! Xin thử lại sau", dialogText());
		assertNull(poll(PurcharseGoldPacket.class, 300));

		// A success with amount 8000 is reported, and the next click sends a packet again.
		PurcharseGoldPacket paid = new PurcharseGoldPacket();
		paid.amount = 8000;
		send(paid);
		assertEquals("Bạn đã nạp thành công 8000", dialogText());
		click(find("Nạp thẻ"));
		received(PurcharseGoldPacket.class);
	}

	@Test
	void smsAndInAppGoToThePlatformWithoutPaying() throws Exception {
		// The Sms tab's 8,000 gold option texts NG and the user id 42 to 8676 through the platform
		// listener, which the harness records as number then content.
		click(find("Sms"));
		click(find("Nạp 8,000 gold"));
		assertEquals("8676 NG 42", GameHarness.sms.get(GameHarness.sms.size() - 1));

		// The In App option for 28,000 gold asks the server with sku gold28k. The answered token
		// and sku go to the platform's purchase, and gold stays at 1000.
		click(find("In App"));
		click(find("1$ = 28,000 gold"));
		assertEquals("gold28k", received(IAPRequestPacket.class).sku);
		IAPRequestPacket answer = new IAPRequestPacket();
		answer.token = "t1";
		answer.sku = "gold28k";
		send(answer);
		waitFor(() -> GameHarness.purchases.contains("t1 gold28k"));
		assertEquals(1000, UserManager.getOwner().getGold());
	}

	@Test
	void xuExchangeNeedsAMultipleAndEnoughGold() throws Exception {
		// The tab click uses the topmost button with this text. The submit button is taken as the
		// first with the same text in findAll's bottom-first list.
		click(find("Đổi xu"));
		TextButton submitXu = findAll(TextButton.class).stream()
				.filter(button -> "Đổi xu".equals(button.getText().toString())).findFirst().get();
		// 25 is not a multiple of 10, 20000 xu at 10 per gold needs 2000 gold against the 1000
		// held, and abc is not a number. After these, 250 passes, costing 25 gold.
		String[] amounts = { "25", "20000", "abc" };
		String[] errors = { "Xin vui lòng nhập số xu là bội số của 10",
				"Bạn không đủ gold để đổi.\nĐể đổi 20000 xu bạn cần 2000 gold", "Vui lòng nhập số hợp lệ" };
		for (int i = 0; i < amounts.length; i++) {
			type("Số xu cần đổi", amounts[i]);
			click(submitXu);
			assertEquals(errors[i], dialogText());
		}
		type("Số xu cần đổi", "250");
		click(submitXu);
		assertEquals(250, received(ExchangeXuPacket.class).amount);
	}

	@Test
	void moneyNoticesShowOnceAndTheBalanceIsPolled() throws Exception {
		// A money notice with the default type is about xu and shows once: a frame later no dialog
		// is left.
		MoneyChangedPacket xu = new MoneyChangedPacket();
		xu.amount = 250;
		send(xu);
		assertEquals("Bạn đã nhận được 250 xu", dialogText());
		onRender(() -> null);
		assertNull(find(Dialog.class));

		UserInfoPacket info = new UserInfoPacket();
		info.userId = 42;
		info.gold = 9000;
		send(info);
		// After info raising gold to 9000, a gold notice reports the 8000 gained over the 1000
		// held before, and the screen then asks for the user info.
		MoneyChangedPacket gold = new MoneyChangedPacket();
		gold.moneyType = 1;
		send(gold);
		assertEquals("Bạn đã nhận được 8000 gold", dialogText());
		received(UserInfoPacket.class);

		// Leaving the screen stops the polling.
		open(new SelectGameTypeScreen());
		assertNull(poll(UserInfoPacket.class, 6000));
	}
}
