/*
 * Builds a top-up screen with five panels (scratch cards, SMS, banking, in-app purchase and
 * xu/gold exchange) stacked in one Stack, where a row of grouped tab buttons brings one panel to
 * the front. Card top-ups are length-checked locally by validate and sent as a
 * PurcharseGoldPacket; in-app buttons send an IAPRequestPacket whose reply goes to the platform
 * listener's purchase; exchange buttons send an ExchangeXuPacket. Replies come back through
 * handlePacket, which counts failed card attempts in a static counter and reports balance changes
 * against the gold value cached in getComponents. getComponents also starts a background timer
 * that requests user info every five seconds until hide or finalize cancels it.
 */
package com.valnero.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.casinovn.us.CasinoVNGame;
import com.core.SVScreen;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.component.MenuItem;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.system.ExchangeXuPacket;
import com.valnero.game.network.packet.system.IAPRequestPacket;
import com.valnero.game.network.packet.system.MoneyChangedPacket;
import com.valnero.game.network.packet.system.PurcharseGoldPacket;
import com.valnero.game.network.packet.system.UserInfoPacket;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PurcharseScreen extends SVScreen {
	private Stack tabs;
	/**
	 * Telco choices; each label's name holds the code that validate checks and purchase sends,
	 * while its text is what the user sees.
	 */
	private Label mobifone, viettel, vinaPhone, vcoin, fptGate;
	private TextButton cardButton, smsButton, bankingButton, inAppChargingButton,
					   exchangeXuButton;
	private ScrollPane cardsMethod, smsMethod, bankingMethod, 
					    inAppChargingMethod, exchangeXuMethod;
	private Button purchase;
	/**
	 * Items are labels, so what the list shows depends on the toString overrides in init returning
	 * the label text.
	 */
	private SelectBox<Label> telco;
	private static final Vector2 TEXTFIELD_SIZE = new Vector2(250, 60);
	private TextField pin, serial;
	private static final float PADDING = 20;
	private Actor back;
	/**
	 * Polling timer created by requestInfo; its task runs on the timer's own thread, not the
	 * render thread.
	 */
	private Timer timer;
	private static final int MAX_ERROR_COUNT = 5;
	/**
	 * Static, so failed card attempts carry over to every new instance of this screen for the life
	 * of the process; only a successful reply resets it.
	 */
	private static int errorCount = 0;
	/**
	 * Gold balance at the last report; handlePacket shows the difference once the owner's gold
	 * moves away from it.
	 */
	private long currentGold;

	@Override
	protected void init() {
		// Back button in the top-left corner that switches to SelectGameTypeScreen.
		back = new MenuItem(
				new Image(getTextureAtlas("gamescreen.atlas").createSprite(
						"game-common/menu_exit")), "Trở lại");
		back.setPosition(5, getHeight() - back.getHeight());
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setScreen(new SelectGameTypeScreen());
			}
		});

		tabs = new Stack();
		TextButtonStyle textButtonStyle = new TextButtonStyle(
				defaultSkin.get(TextButtonStyle.class));
		textButtonStyle.checked = new SpriteDrawable(
				getTextureAtlas("thanbai.atlas").createSprite("button_mau_cam"));
		// Pressed buttons reuse the checked sprite, so pressing a tab looks the same as the
		// selected tab.
		textButtonStyle.down = textButtonStyle.checked;
		textButtonStyle.up = new SpriteDrawable(
				getTextureAtlas("thanbai.atlas").createSprite("Buton_mau_xanh"));
		Table cardsTable = new Table(defaultSkin);
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle(
				defaultSkin.get(ScrollPaneStyle.class));
		scrollPaneStyle.background = new SpriteDrawable(
				getTextureAtlas("thanbai.atlas").createSprite("bgNaptien"));
		cardsMethod = new ScrollPane(cardsTable, scrollPaneStyle);
		
		// toString returns the visible text because SelectBox lists items by their string form;
		// setName carries the telco code instead.
		mobifone = new Label("Mobifone", defaultSkin) {
			public String toString() {
				return getText().toString();
			};
		};
		mobifone.setName("VMS");
		
		viettel = new Label("Viettel", defaultSkin) {
			public String toString() {
				return getText().toString();
			};
		};
		viettel.setName("VTT");
		vinaPhone = new Label("VinaPhone", defaultSkin) {
			public String toString() {
				return getText().toString();
			};
		};
		vinaPhone.setName("VNP");
		fptGate = new Label("FPT Gate", defaultSkin) {
			public String toString() {
				return getText().toString();
			};
		};
		fptGate.setName("GATE");
		vcoin = new Label("VCoin", defaultSkin) {
			public String toString() {
				return getText().toString();
			};
		};
		vcoin.setName("VCOIN");
		
		
		telco = new SelectBox<Label>(defaultSkin);
		// Only these three are offered, matching the three codes validate accepts; the FPT Gate
		// and VCoin labels are built but not listed.
		telco.setItems(viettel, mobifone, vinaPhone);
		pin = new TextField("", defaultSkin);
		pin.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
		pin.setMessageText("Mã thẻ");
		setSize(pin, TEXTFIELD_SIZE);
		serial = new TextField("", defaultSkin);
		serial.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
		serial.setMessageText("Số serial thẻ");
		setSize(serial, TEXTFIELD_SIZE);
		serial.setPosition(pin.getX(), pin.getY() - pin.getHeight()
				- PADDING);
		purchase = new TextButton("Nạp thẻ", textButtonStyle);
		setSize(purchase, TEXTFIELD_SIZE);
		purchase.setPosition(pin.getX(), serial.getY() - serial.getHeight()
				- PADDING);
		purchase.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				purchase();
			}
		});
		Table inputTable = new Table(defaultSkin);
		int padding = 10;
		inputTable.add(new Label("Chọn mạng", defaultSkin));
		inputTable.add(telco).width(TEXTFIELD_SIZE.x).pad(padding).row();
		inputTable.add(new Label("Số serial", defaultSkin)).pad(
				padding);
		inputTable.add(serial).width(TEXTFIELD_SIZE.x).pad(padding).row();
		inputTable.add(new Label("Số pin", defaultSkin))
				.pad(padding);
		inputTable.add(pin).width(TEXTFIELD_SIZE.x).pad(padding).row();
		inputTable.add(purchase).width(TEXTFIELD_SIZE.x).pad(padding)
				.align(Align.center).colspan(2);

		Table valueTable = new Table(defaultSkin);
		ScrollPane valuePane = new ScrollPane(valueTable);
		valuePane.setScrollingDisabled(true, false);
		valueTable.add("       Mệnh giá       ");
		valueTable.add("Số gold");
		valueTable.row();

		// Card values: 10k, 20k, 50k, 100k, 200k, 500k VND
		for (int i = 0;i < 6;i++) {
			int valueMoney = 0;
			switch (i % 3) {
			case 0:
				valueMoney = 1;
				break;
			case 1:
				valueMoney = 2;
				break;
			case 2:
				valueMoney = 5;
				break;
			}
			valueMoney*=10;
			if (i > 2) {
				valueMoney*=10;
			}
			// The face value is in thousands, so gold is value × 1000 × cardToGoldRatio, truncated
			// to int; 200 with a ratio of 0.5 gives 100,000 gold.
			int goldMoney = (int)(valueMoney*1000*GameManager.config.cardToGoldRatio);
			valueTable.add(new StringBuilder(String.valueOf(valueMoney)).append(
					"k VNĐ").toString()).align(Align.center);
			valueTable.add(
					new StringBuilder(
							NumberFormat.getNumberInstance(Locale.US).format(goldMoney)).append(
							" gold").toString()).align(Align.center);
			valueTable.row();
		}
		inputTable.setSize(400, 400);
		valueTable.setSize(300, 400);
		cardsTable.add(inputTable);
		cardsTable.add(valueTable);
		
		Table smsTable = new Table(defaultSkin);
		// The SMS keyword embeds the owner's user id, the same text the buttons below pass to
		// sendSms.
		String syntax = new StringBuilder("Nhắn tin [NG ").append(
				UserManager.getOwner().getUserId()).append("]. \n").append(
				"Gửi đến 8676 để nhận được 8,000 gold. Phí nhắn tin: 10,000 VNĐ. \n").append(
				"Gửi đến 8776 để nhận được 12,000 gold. Phí nhắn tin 15,000 VNĐ").toString();
		Label syntaxLabel = new Label(syntax, defaultSkin);
		syntaxLabel.setAlignment(Align.center);
		smsTable.add(syntaxLabel).align(Align.center).row();
		TextButtonStyle tbStyle = new TextButtonStyle(textButtonStyle);
		// With no checked drawable these buttons don't stay highlighted after a click, unlike the
		// tab buttons that share the parent style.
		tbStyle.checked = null;
		TextButton button = new TextButton("Nạp 8,000 gold", tbStyle);
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The message goes through the platform listener, not Networking, with the keyword
				// and the short code as arguments.
				CasinoVNGame.getListener().sendSms(
						"NG " + UserManager.getOwner().getUserId(), "8676");
			}
		});
		smsTable.add(button).width(TEXTFIELD_SIZE.x).row();
		button = new TextButton("Nạp 10,000 gold", tbStyle);
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				CasinoVNGame.getListener().sendSms(
						"NG " + UserManager.getOwner().getUserId(), "8776");
			}
		});
		smsTable.add(button).width(TEXTFIELD_SIZE.x).row();
		smsMethod = new ScrollPane(smsTable, scrollPaneStyle);
		
		Table bankingTable = new Table(defaultSkin);
		bankingTable.add("Banking");
		bankingMethod = new ScrollPane(bankingTable, scrollPaneStyle);
		
		Table inAppTable = new Table(defaultSkin);
		inAppChargingMethod = new ScrollPane(inAppTable, scrollPaneStyle);
		Drawable coinDrawable = new SpriteDrawable(getTextureAtlas("thanbai.atlas").createSprite("coin3"));
		TextButtonStyle coinStyle = new TextButtonStyle(defaultSkin.get(TextButtonStyle.class));
		coinStyle.up = coinDrawable;
		coinStyle.down = coinDrawable;
		coinStyle.checked = coinDrawable;
		coinStyle.fontColor = Color.RED;
		// Both offsets are equal, so the red label sits 55 units below the button centre whether
		// pressed or not, drawn low on the coin image.
		coinStyle.pressedOffsetY = -55f;
		coinStyle.unpressedOffsetY = coinStyle.pressedOffsetY;
		Button dollar1 = new TextButton("1$ = 28,000 gold", coinStyle);
		dollar1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the sku is filled in; the server's reply to this packet carries the token
				// that handlePacket passes on with the sku.
				IAPRequestPacket requestPacket = new IAPRequestPacket();
				requestPacket.sku = "gold28k";
				Networking.getInstance().send(requestPacket);
			}
		});
		TextButton dollar2 = new TextButton("2$ = 56,000 gold", coinStyle);
		dollar2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				IAPRequestPacket requestPacket = new IAPRequestPacket();
				requestPacket.sku = "gold56k";
				Networking.getInstance().send(requestPacket);
			}
		});
		TextButton dollar5 = new TextButton("5$ = 140,000 gold", coinStyle);
		dollar5.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				IAPRequestPacket requestPacket = new IAPRequestPacket();
				requestPacket.sku = "gold140k";
				Networking.getInstance().send(requestPacket);
			}
		});
		TextButton dollar10 = new TextButton("10$ = 280,000 gold", coinStyle);
		dollar10.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				IAPRequestPacket requestPacket = new IAPRequestPacket();
				requestPacket.sku = "gold280k";
				Networking.getInstance().send(requestPacket);
			}
		});
		inAppTable.add(dollar1);
		inAppTable.add(dollar2).row();
		inAppTable.add(dollar5);
		inAppTable.add(dollar10).row();
		
		Table exchangeXu = new Table(defaultSkin);
		exchangeXuMethod = new ScrollPane(exchangeXu, scrollPaneStyle);
		final TextField amountXu = new TextField("", defaultSkin);
		amountXu.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
		amountXu.setMessageText("Số xu cần đổi");
		TextButton submitXu = new TextButton("Đổi xu", textButtonStyle);
		submitXu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				try {
					// The typed value is a number of xu; it must be a multiple of the int-cast
					// xuToGoldRatio and costs value / ratio gold: at a ratio of 10, 1000 passes
					// and needs 100 gold, while 1005 is rejected.
					int gold = Integer.parseInt(amountXu.getText());
					if (gold % (int)GameManager.config.xuToGoldRatio != 0) {
						showDialog("Lỗi", "Xin vui lòng nhập số xu là bội số của "+
								(int)GameManager.config.xuToGoldRatio);
					} else {
						if (UserManager.getOwner().getGold() < gold/GameManager.config.xuToGoldRatio) {
							showDialog("Lỗi", "Bạn không đủ gold để đổi.\n"+
									"Để đổi " + amountXu.getText() + " xu bạn cần " +
									(int)(gold/GameManager.config.xuToGoldRatio)+" gold");
						} else {
							ExchangeXuPacket exchangeXuPacket = new ExchangeXuPacket();
							exchangeXuPacket.amount = gold;
							Networking.getInstance().send(exchangeXuPacket);
						}
					}
				} catch (NumberFormatException e) {
					showDialog("Lỗi", "Vui lòng nhập số hợp lệ");
				}
			}
		});
		exchangeXu.add(amountXu);
		exchangeXu.add(submitXu);
		final TextField amountGold = new TextField("", defaultSkin);
		amountGold.setOnscreenKeyboard(getDefaultOnScreenKeyboard());
		amountGold.setMessageText("Số gold cần đổi");
		TextButton submitGold = new TextButton("Đổi xu", textButtonStyle);
		submitGold.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				try {
					int gold = Integer.parseInt(amountGold.getText());
					// Reverse direction: the gold wanted × ratio is required in xu, e.g. 50 gold
					// at a ratio of 10 needs 500 xu; no multiple check applies here.
					if (UserManager.getOwner().getXu() < gold*GameManager.config.xuToGoldRatio) {
						showDialog("Lỗi", "Bạn không đủ gold để đổi.\n"+
								"Để đổi " + amountGold.getText() + " gold bạn cần " +
								(int)(gold*GameManager.config.xuToGoldRatio)+" xu");
					} else {
						// Same packet type as the xu direction, with only the amount set.
						ExchangeXuPacket exchangeXuPacket = new ExchangeXuPacket();
						exchangeXuPacket.amount = gold;
						Networking.getInstance().send(exchangeXuPacket);
					}
				} catch (NumberFormatException e) {
					showDialog("Lỗi", "Vui lòng nhập số hợp lệ");
				}
			}
		});
		exchangeXu.add(amountGold);
		exchangeXu.add(submitGold);
		
		// The Stack layers all five panels at full screen size; the child brought to front last is
		// drawn on top.
		tabs.add(cardsMethod);
		tabs.add(smsMethod);
		tabs.add(bankingMethod);
		tabs.add(inAppChargingMethod);
		tabs.add(exchangeXuMethod);
		tabs.setSize(getWidth(), getHeight());
		
		cardButton = new TextButton("Thẻ cào", textButtonStyle);
		smsButton = new TextButton("Sms", textButtonStyle);
		bankingButton = new TextButton("Ngân hàng", textButtonStyle);
		inAppChargingButton = new TextButton("In App", textButtonStyle);
		exchangeXuButton = new TextButton("Đổi xu", textButtonStyle);
		
		// Tabs run left to right from x = 10, 120 units below the top, each starting at the
		// previous button's x plus its width.
		cardButton.setPosition(10, getHeight() - 120);
		smsButton.setPosition(cardButton.getWidth() + cardButton.getX(), 
				cardButton.getY());
		bankingButton.setPosition(smsButton.getWidth() + smsButton.getX(), 
				cardButton.getY());
		inAppChargingButton.setPosition(bankingButton.getX() + bankingButton.getWidth(),
				cardButton.getY());
		exchangeXuButton.setPosition(inAppChargingButton.getX() + inAppChargingButton.getWidth(),
				cardButton.getY());
		
		// The group keeps one tab checked at a time; setChecked selects by button text, so the
		// string must match the card tab's label.
		new ButtonGroup<TextButton>(cardButton, smsButton, bankingButton, inAppChargingButton, exchangeXuButton)
				.setChecked("Thẻ cào");
		// Matches the initially checked tab; otherwise the last panel added, exchange, would be on
		// top.
		cardsMethod.toFront();
		cardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				cardsMethod.toFront();
			}
		});
		smsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				smsMethod.toFront();
			}
		});
		bankingButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				bankingMethod.toFront();
			}
		});
		inAppChargingButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				inAppChargingMethod.toFront();
			}
		});
		exchangeXuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				exchangeXuMethod.toFront();
			}
		});
	}

	@Override
	protected List<Actor> getComponents(List<Actor> components) {
		components.add(tabs);
		components.add(cardButton);
		components.add(smsButton);
		components.add(bankingButton);
		components.add(inAppChargingButton);
		components.add(exchangeXuButton);
		components.add(back);
		
		// Baseline for the gold difference reported in handlePacket, taken before polling starts.
		currentGold = UserManager.getOwner().getGold();
		
		// Each call creates a new Timer and stores it in the timer field.
		requestInfo();
		
		return components;
	}
	
	// Polls the server for user info every 5 seconds so balance changes arrive.
	private void requestInfo() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				System.out.println("requested");
				Networking.getInstance().send(new UserInfoPacket());
			}
		};
		timer = new Timer();
		// The first request goes out 5000 ms after scheduling and then every 5000 ms, so a screen
		// left within five seconds never polls.
		timer.schedule(task, 5000, 5000);
	}

	/**
	 * The lockout check comes before validation, so after MAX_ERROR_COUNT server rejections
	 * nothing more is sent, even for valid input, and local validation failures don't count toward
	 * it. The waiting dialog follows the send; the outcome arrives later in handlePacket.
	 */
	protected void purchase() {
		if (errorCount >= MAX_ERROR_COUNT) {
			showDialog("Lỗi", "Bạn đã nhập sai quá số lần cho phép!"
					+ " Xin thử lại sau");
			return;
		}
		if (!validate()) {
			showDialog("Lỗi", "Thông tin nhập vào không phù hợp");
			return;
		}
		PurcharseGoldPacket purcharseGoldPacket = new PurcharseGoldPacket();
		purcharseGoldPacket.telco = telco.getSelected().getName();
		purcharseGoldPacket.pin = pin.getText();
		purcharseGoldPacket.serial = serial.getText();
		Networking.getInstance().send(purcharseGoldPacket);
		showDialog("Thông báo", "Đang xử lý dữ liệu, vui lòng đợi trong giây lát");
	}

	/**
	 * Checks only lengths for the selected telco: Viettel needs a pin of 13 to 15 characters and a
	 * serial of 11 to 15, Mobifone a pin of 12 to 14, VinaPhone a pin of 12 to 15; the serial is
	 * unchecked for the last two, and any other code fails. A 12-digit Viettel pin returns false.
	 */
	private boolean validate() {
		String selectedTelco = telco.getSelected().getName();
		int pinLength = pin.getText().length();
		int serialLength = serial.getText().length();
		if ("VTT".equalsIgnoreCase(selectedTelco)) {
			if (pinLength < 13 || pinLength > 15)
				return false;
			if (serialLength < 11 || serialLength > 15)
				return false;
		} else if ("VMS".equalsIgnoreCase(selectedTelco)) {
			if (pinLength < 12 || pinLength > 14)
				return false;
		} else if ("VNP".equalsIgnoreCase(selectedTelco)) {
			if (pinLength < 12 || pinLength > 15)
				return false;
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void paintGUI(Batch batch) {

	}

	@Override
	public void paintBackground(Batch batch) {

	}

	@Override
	public void paintComponents(Batch batch) {

	}

	@Override
	protected void handlePacket(Packet packet) {
		if (packet instanceof PurcharseGoldPacket) {
			PurcharseGoldPacket purcharseGoldPacket = (PurcharseGoldPacket) packet;
			// resultCode 0 counts as success and clears the lockout; any other code counts a
			// failure, so with MAX_ERROR_COUNT at 5 the third failure reports 2 tries left.
			if (purcharseGoldPacket.resultCode == 0) {
				errorCount = 0;
				showDialog("Thông báo",
						"Bạn đã nạp thành công " + purcharseGoldPacket.amount);
			} else {
				++errorCount;
				showDialog("Lỗi",
						"Thông tin thẻ nạp không chính xác, vui lòng nạp lại"
								+ "\n Bạn còn " + (MAX_ERROR_COUNT-errorCount) + " lần thử");
			}
		}
		if (packet instanceof MoneyChangedPacket) {
			MoneyChangedPacket changedPacket = (MoneyChangedPacket) packet;
			// moneyType 0 is reported as xu from the packet's own amount, and a zero amount shows
			// nothing.
			if (changedPacket.moneyType == 0) {
				if (changedPacket.amount == 0) {
					return;
				}
				showDialog("Thông báo", "Bạn đã nhận được " + changedPacket.amount + " xu");
			} else {
				// Other types read the owner's gold rather than the packet amount, so nothing
				// shows unless that gold has already changed; going from 5,000 to 33,000 reports
				// 28,000, and the cache moves forward so the same change isn't reported twice.
				if (UserManager.getOwner().getGold() != currentGold) {
					long changed = (UserManager.getOwner().getGold() - currentGold);
					currentGold = UserManager.getOwner().getGold();
					showDialog("Thông báo", "Bạn đã nhận được " + changed
							+ (changedPacket.moneyType == 1 ? " gold" : " xu"));
				}
			}
		}
		if (packet instanceof IAPRequestPacket) {
			IAPRequestPacket iapRequestPacket = (IAPRequestPacket)packet;
			// Hands the token and sku from the reply to the platform purchase flow.
			CasinoVNGame.getListener().purchase(iapRequestPacket.token, iapRequestPacket.sku);
		}
	}
	
	@Override
	public void hide() {
		// Leaving the screen stops the polling; show() runs getComponents again, which starts a
		// new timer.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void pause() {
		
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Cancels the polling timer, if one was created, when the instance is collected.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected Image getBackground() {
		return null;
	}
}
