package com.valnero.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.valnero.game.GameManager;
import com.valnero.game.UserManager;
import com.valnero.game.network.Networking;
import com.valnero.game.network.packet.Packet;
import com.valnero.game.network.packet.game.ReadyPacket;
import com.valnero.game.network.packet.game.taixiu.BetPacket;
import com.valnero.game.network.packet.game.taixiu.EndBettingPacket;
import com.valnero.game.network.packet.game.taixiu.ResultPacket;
import com.valnero.game.network.packet.room.RoomChangedPacket;
import com.valnero.game.network.packet.room.RoomInfoPacket;
import com.valnero.game.network.packet.system.MoneyChangedPacket;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

// tạo mới một class kế thừa CardScreen
public class TaiXiuScreen extends CardScreen {

	// khai báo một số hằng số và biến
	private static final float DICE_SCALE = 0.3f;
	private static final Vector2 TAIXIU_SIZE = new Vector2(273, 300);
	private static final Vector2 SLOT_SIZE = new Vector2(95, 95);
	private static final Vector2 NUMBER_SIZE = new Vector2(135, 122);

	// khai báo các biến và hằng số cần thiết
	private TextureAtlas atlas; // lưu trữ các hình ảnh cần thiết cho trò chơi
	
	// các thành phần giao diện của trò chơi
	private Image background;
	private Image plate;
	private Image bowl;
	private Actor ready;
	private Dialog chipSelect;
	private Label gold;
	
	// các thành phần động của trò chơi Tài xỉu
	private Image dice1, dice2, dice3;
	private Actor[] chips;
	private Image tai;
	private Image xiu;
	private Actor[] slots;
	private Actor[] numbers;
	private LinkedList<Actor> bets;
	
	// khai báo một biến target để lưu trữ mục tiêu của người chơi
	private int target;
	
	// khởi tạo và trả về danh sách các thành phần của màn hình trò chơi
	@Override
	protected List<Actor> getComponents(List<Actor> actors) {

		// khởi tạo biến bets là danh sách các chip đã đặt cược
		bets = new LinkedList<>();
		
		// khởi tạo biến atlas và tải hình ảnh của trò chơi
		atlas = getTextureAtlas("TaiXiu.atlas");
		background = new Image(atlas.createSprite("bgrtaixiu"));
		
		// khởi tạo và cài đặt các thành phần của giao diện trò chơi

		//đặt sự kiện click vào hình Tài
		tai = new Image();
		setSize(tai, TAIXIU_SIZE);
		tai.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				bet(1);
			}
		});
		// Tai sits at the top-right corner and xiu at the top-left. The slots are placed relative
		// to them, so these positions must be set before the slot loop.
		tai.setPosition(getWidth() - tai.getWidth(), getHeight() - tai.getHeight());

		//đặt sự kiện click vào hình Xỉu tương tự như trên
		xiu = new Image();
		setSize(xiu, TAIXIU_SIZE);
		xiu.setPosition(0, getHeight() - xiu.getHeight());
		xiu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				bet(2);
			}
		});
		
		//khởi tạo 1 mảng các ô tượng trưng cho hành động cược số (mục tiêu âm)
		slots = new Actor[6];
		for (int i = 0; i < slots.length; i++) {
			Actor actor = new Actor();
			setSize(actor, SLOT_SIZE);
			switch (i) {
			case 0:
				actor.setPosition(xiu.getWidth(), xiu.getY());
				break;
			case 3:
				actor.setPosition(tai.getX() - SLOT_SIZE.x, tai.getY());
				break;
			default:
				// Slots 0-2 stack upward beside xiu and slots 3-5 beside tai. (i / 3) * 3 picks
				// the first slot of the column for x, and y adds one slot height to the slot
				// below, so slots[i - 1] must already be placed. For i = 4: x of slot 3, y of slot
				// 3 plus 95.
				actor.setPosition(slots[(i / 3) * 3].getX(), slots[i - 1].getY() + SLOT_SIZE.y);
				break;
			}
			// Number bets use negative targets -1 to -6, so they never collide with tài (1), xỉu
			// (2) or sums (4 to 17). The same value is stored as the user object so handlePacket
			// can find this slot again.
			final int k = i + 1;
			actor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					bet(-k);
				}
			});
			actor.setUserObject(-k);
			slots[i] = actor;
		}
		
		//khởi tạo hành động cược tổng (từ 4 đến 17)
		numbers = new Actor[14];
		for (int i = 0; i < numbers.length; i++) {
			Actor actor = new Actor();
			setSize(actor, NUMBER_SIZE);
			switch (i) {
				case 0: 
					actor.setPosition(0, NUMBER_SIZE.y);
					break;
					
				case 7:
					actor.setPosition(0, 0);
					break;
					
				default:
					// There are two rows of seven. Indices 0-6 sit on the upper row at y = 122 and
					// 7-13 on the lower row at y = 0, each 135 to the right of the previous one.
					// For i = 9: x = 270, y = 0.
					actor.setPosition(numbers[i - 1].getX() + NUMBER_SIZE.x, 
							numbers[(i / 7) * 7].getY());
					break;
			}
			// Sum bets cover 4 to 17 (i + 4), which is why selectBet treats any target from 4 up
			// as a sum.
			final int k = i + 4;
			actor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					bet(k);
				}
			});
			actor.setUserObject(k);
			numbers[i] = actor;
		}
		
		//khởi tạo cái mâm chứa đĩa đậy lót
		plate = new Image(atlas.createSprite("plate"));
		plate.setPosition((getWidth() - plate.getWidth()) / 2, getHeight() - plate.getHeight());
		
		//khởi tạo cái đĩa đậy
		bowl = new Image(atlas.createSprite("bowl"));
		bowl.setPosition(
				plate.getX() + (plate.getWidth() - bowl.getWidth()) / 2, 
				plate.getY() + (plate.getHeight() - bowl.getHeight()) / 2
		);
		
		//đặt sự kiện click chuột vào đĩa thì sẽ gửi một gói tin đến server báo là dừng cược.
		bowl.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				EndBettingPacket end = new EndBettingPacket();
				Networking.getInstance().send(end);
			}
		});
		
		//đặt sự kiện click vào cái mâm thì sẽ gửi 1 gói tin ReadyPacket đến server là mình sẵn sàng chơi.
		plate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ReadyPacket p = new ReadyPacket();
				p.isReady = true;
				Networking.getInstance().send(p);
			}
		}); 
		
		//khởi tạo các hình xúc xắc 
		dice1 = new Image(atlas.createSprite("dice1"));
		dice2 = new Image(atlas.createSprite("dice2"));
		dice3 = new Image(atlas.createSprite("dice3"));
		// Dice ignore touches, so clicks on them fall through to the actors beneath.
		dice1.setTouchable(Touchable.disabled);
		dice1.setScale(DICE_SCALE);
		// setScale changes neither getWidth nor getHeight, and scaling runs from the bottom-left
		// origin, so the scaled size is worked out by hand here.
		dice1.setPosition(
				bowl.getX() + (bowl.getWidth() - (dice1.getWidth() * DICE_SCALE)) / 2, 
				bowl.getY() + bowl.getHeight() - (dice1.getHeight() * DICE_SCALE) * 2);
		dice2.setScale(DICE_SCALE);
		dice2.setTouchable(Touchable.disabled);
		dice2.setPosition(
				bowl.getX() + bowl.getWidth() / 2 - dice2.getWidth() * DICE_SCALE, 
				bowl.getY() + dice2.getHeight() * DICE_SCALE);
		dice3.setScale(DICE_SCALE);
		dice3.setTouchable(Touchable.disabled);
		dice3.setPosition(
				bowl.getX() + bowl.getWidth() / 2, 
				bowl.getY() + dice3.getHeight() * DICE_SCALE);
		
		//đặt button sẵn sàng
		ready = new TextButton("Sẵn sàng", defaultSkin);
		ready.setPosition(
				plate.getX() + plate.getWidth() / 2 - ready.getWidth() / 2, 
				10
		);
		ready.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ready();
			}
		});
		
		//tạo chips
		chips = new Image[12];
		for (int i = 0; i < chips.length; i++) {
			
			//value được sử dụng để tạo các giá trị khác nhau cho các chip dựa trên chỉ mục i.
			int value = 1;
			if (i % 3 == 0) {
				value = 1;
			} else if (i % 3 == 1) {
				value = 2;
			} else {
				value = 5;
			}
			
			// vòng lặp nhân value với 10 (i / 3) lần,
			//vì vậy value sẽ được nhân với 10 sau mỗi 3 chip
			for (int j = 0; j < i / 3; j++) {
				value *= 10;
			}
			
			//đặt tên tấm ảnh cho các chip theo giá trị của chip.
			String name = "chip" + value;
			
			//lưu giá trị chip để dùng trong listener
			final int k = value;
			Image chip = new Image(atlas.createSprite(name));
			chips[i] = chip;
			chip.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					selectBet(k);
				}
			});
		}
		//chipSelect là hộp thoại để chọn chip, mỗi hàng 3 chip.
		chipSelect = new Dialog("Chọn chip", defaultSkin);
		for (int i = 0; i < chips.length; i++) {
			// Starting a new row every three chips gives four rows, each holding 1-2-5 of one
			// power of ten.
			if (i % 3 == 0) {
				chipSelect.row();
			}
			chipSelect.add().setActor(chips[i]);
		}
		
		//đặt thêm nút hủy, bấm vào thì ẩn chipSelect.
		Button cancel = new TextButton("Hủy", defaultSkin);
		cancel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				chipSelect.hide();
			}
		});
		chipSelect.row();
		chipSelect.add().setActor(cancel);
		
		//ở trên là hành động chọn chip bỏ chip để cược
		//ở dưới là khởi tạo nút thoát 
		Label back = new Label("Thoát", defaultSkin);
		back.setPosition(0, getHeight() - back.getHeight());
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showDialog("Xác nhận", "Bạn có muốn thoát khỏi phòng?", new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GameManager.leaveRoom();
					}
				});
			}
		});
		
		//khởi tạo thông tin vàng của người chơi
		gold = new Label("Tiền : " + UserManager.getOwner().getMoney(GameManager.getCurrentRoom().getBetType()), defaultSkin);
		// The money shown is for the room's bet type, and MoneyChangedPacket refreshes it with the
		// same expression.
		gold.setPosition(back.getX(), back.getY() - back.getHeight());
		
		//thêm các thành phần vào danh sách actors
		actors.add(background);
		actors.add(tai);
		actors.add(xiu);
		actors.add(plate);
		actors.add(dice1);
		actors.add(dice2);
		actors.add(dice3);
		// The bowl is added after the dice so it covers them until a result moves it back.
		actors.add(bowl);
		for (int i = 0; i < slots.length; i++) {
			actors.add(slots[i]);
		}
		for (int i = 0; i < numbers.length; i++) {
			actors.add(numbers[i]);
		}
		actors.add(ready);
		actors.add(back);
		actors.add(gold);
		
		return actors;
	}

	// phương thức để chọn một khoản tiền cược
	protected void selectBet(int value) {

		// Khai báo một biến String info có giá trị ban đầu là "cửa "
		String info = "cửa ";
		
		// Kiểm tra điều kiện và thêm các giá trị tương ứng vào biến info
		if (target < 0) {
			info += "số " + Math.abs(target);
		} else {
			if (target >= 4) {
				info += "tổng " + target;
			} else {
				if (target == 1) {
					info += "tài";
				} else {
					info += "xỉu";
				}
			}
		}
		
		// Hiển thị một hộp thoại có tiêu đề là "Thông báo" và nội dung là thông tin
		// của khoản tiền cược
		showDialog("Thông báo", "Bạn muốn đặt cược vào " + info + " với số tiền " + value, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Tạo một gói tin BetPacket và gửi đến máy chủ
				BetPacket bet = new BetPacket();
				bet.target = target;
				bet.amount = value;
				Networking.getInstance().send(bet);
				// Ẩn đi lựa chọn khoản tiền cược đã hiển thị trước đó
				chipSelect.hide();
			}
		});
	}

	protected void ready() {
		// Tạo một gói tin ReadyPacket
		ReadyPacket p = new ReadyPacket();
		p.isReady = true;
		
		// Gửi gói tin đến máy chủ qua kết nối mạng
		Networking.getInstance().send(p);
		
		// Xóa đối tượng ready khỏi hiển thị
		ready.remove();
	}

	@Override
	protected void init() {}

	// phương thức để xử lý một gói tin từ mạng
	@Override
	protected void handlePacket(Packet p) {
		// Kiểm tra xem gói tin p có phải là ResultPacket không
		if (p instanceof ResultPacket) {
			// Nếu có, ép p sang ResultPacket
			ResultPacket p2 = (ResultPacket) p;
			// Thiết lập hình ảnh cho các viên xúc xắc dựa trên kết quả tung
			dice1.setDrawable(new SpriteDrawable(atlas.createSprite("dice" + p2.res1)));
			dice2.setDrawable(new SpriteDrawable(atlas.createSprite("dice" + p2.res2)));
			dice3.setDrawable(new SpriteDrawable(atlas.createSprite("dice" + p2.res3)));
			showResult();
		}
		
		// Kiểm tra xem gói tin p có phải là BetPacket không
		if (p instanceof BetPacket) {
			// Nếu có, ép p sang BetPacket
			BetPacket p2 = (BetPacket) p;
			// Tạo một hình ảnh chip dựa trên số tiền cược
			Image chip = new Image(atlas.createSprite("chip" + p2.amount));
			// Each chip starts at the bowl centre. If no slot or number matches the target, no
			// move is added and the chip stays there.
			chip.setPosition(bowl.getX() + (bowl.getWidth() - chip.getWidth()) / 2, 
					bowl.getY() + (bowl.getHeight() - chip.getHeight()) / 2);
			
			// Di chuyển hình ảnh chip đến vị trí đặt theo mục tiêu của BetPacket
			if (p2.target < 0) {
				for (int i = 0; i < slots.length; i++) {
					// User objects were set to boxed ints in getComponents, so this cast unboxes
					// them.
					if (p2.target == (int) slots[i].getUserObject()) {
						chip.addAction(moveToCenter(chip, slots[i]));
						break;
					}
				}
			} else {
				if (p2.target == 1) {
					chip.addAction(moveToCenter(chip, tai));
				} else if (p2.target == 2) {
					chip.addAction(moveToCenter(chip, xiu));
				} else {
					for (int i = 0; i < numbers.length; i++) {
						if (p2.target == (int) numbers[i].getUserObject()) {
							chip.addAction(moveToCenter(chip, numbers[i]));
							break;
						}
					}
				}
			}
			
			// Thêm hình ảnh chip vào danh sách bets và vào Stage để hiển thị
			bets.add(chip);
			// Chips are kept in bets so the next betting round can remove them from the stage.
			stage.addActor(chip);
		} 
		
		// Kiểm tra xem gói tin p có phải là EndBettingPacket không
		else if (p instanceof EndBettingPacket) {
			// Nếu có, ép p sang EndBettingPacket
			EndBettingPacket p2 = (EndBettingPacket) p;
			
			// Hiển thị đối tượng ready
			stage.addActor(ready);
			
			// Nếu số tiền thắng cược không bằng 0, hiển thị thông báo chúc mừng
			if (p2.amount != 0) {
				showDialog("Chúc mừng", "Bạn đã thắng " + p2.amount + " gold");
			}
		} 
		
		// Kiểm tra xem gói tin p có phải là RoomChangedPacket không
		else if (p instanceof RoomChangedPacket) {
			// Nếu có, và trạng thái của phòng không phải là 1, thì không làm gì cả
			
			if (GameManager.getCurrentRoom().getStatus() == RoomInfoPacket.PLAYING_STATUS) {
				// Khi phòng bắt đầu đặt cược, xóa đối tượng ready và di chuyển hình ảnh bowl lên trên cùng
				// Xóa tất cả cược hiện tại và hiển thị thông báo bắt đầu đặt cược
				ready.remove();
				bowl.toFront();
				for (Actor actor : bets) {
					actor.remove();
				}
				bets.clear();
				showDialog("Thông báo", "Người chơi bắt đầu đặt cược");
			}
			
		}
		// Kiểm tra xem gói tin p có phải là MoneyChangedPacket không
				else if (p instanceof MoneyChangedPacket) {
					// Nếu có, cập nhật nhãn gold hiển thị số tiền hiện tại của người chơi
					gold.setText("Tiền : " + UserManager.getOwner().getMoney(GameManager.getCurrentRoom().getBetType()));
	}
	}

	// phương thức để hiển thị kết quả sau khi tung xúc xắc
	private void showResult() {
		// Đặt hình ảnh bowl vào phía sau các hình ảnh khác
		bowl.toBack();
		// Hiển thị đối tượng ready
		stage.addActor(ready);
	}

	
	
	// phương thức để tạo hành động chuyển động của các hình ảnh đến trung tâm của một đối tượng khác
	private Action moveToCenter(Actor actor, Actor center) {
		return moveToCenter(actor, center, 0.2f);
	}

	private Action moveToCenter(Actor actor, Actor center, float duration) {
		Vector2 pos = new Vector2();
		// Tính toán vị trí của tâm của đối tượng center
		pos.x = center.getX() + (center.getWidth() - actor.getWidth()) / 2;
		pos.y = center.getY() + (center.getHeight() - actor.getHeight()) / 2;
		// Thêm một chút ngẫu nhiên để tạo cảm giác tự nhiên
		pos.x += ((new Random().nextInt(100) - 50) / 100f * center.getWidth() / 2);
		pos.y += ((new Random().nextInt(100) - 50) / 100f * center.getHeight() / 2);
		return Actions.moveTo(pos.x, pos.y, duration);
	}

	private void bet(int target) {
		// Kiểm tra xem phòng có đang ở trạng thái 0 (chưa bắt đầu đặt cược) không
		if (GameManager.getCurrentRoom().getStatus() == RoomInfoPacket.WAITING_STATUS) {
			// Nếu đúng, hiển thị thông báo yêu cầu sẵn sàng
			showDialog("Thông báo", "Vui lòng sẵn sàng rồi đặt cược");
		} else {
			// Nếu đang trong trạng thái khác, đặt mục tiêu cược và hiển thị hộp thoại chọn chip
			this.target = target;
			chipSelect.show(stage);
		}
	}

	@Override
	public void pause() {}

	@Override
	public void hide() {}

	@Override
	public void dispose() {}

	@Override
	public void paintBackground(Batch batch) {}

	@Override
	public void paintComponents(Batch batch) {}

	@Override
	public void paintGUI(Batch batch) {}

}
