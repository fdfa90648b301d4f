/*
 * Base for system packets that fixes the packet type to SYSTEM_TYPE (1) and defines the ids within
 * that type. marshallPacket maps an id to a new empty instance of the matching subclass.
 * Packet.parsePacket calls it for type 1 and then fills the instance through parse.
 */
package com.valnero.game.network.packet.system;

import com.valnero.game.network.packet.Packet;

public abstract class SystemPacket extends Packet {
	
	/**
	 * Ids run consecutively from 1 to 19, each derived from the previous one. Inserting a constant
	 * mid-chain therefore shifts every id after it.
	 */
	public final static int LOGIN_ID = 1;
	public final static int REGISTER_ID = 2;
	public final static int SERVER_MESSAGE_ID = REGISTER_ID + 1;
	public final static int EXCHANGE_GOLD_ID = SERVER_MESSAGE_ID + 1;
	public final static int CARD_PURCHARSE = EXCHANGE_GOLD_ID + 1;//5
	/**
	 * EXCHANGE_GOLD_ID + 2 gives 6, the slot after CARD_PURCHARSE (5).
	 */
	public final static int USER_INFO_ID = EXCHANGE_GOLD_ID + 2;//6
	public final static int MONEY_CHANGED_ID = USER_INFO_ID + 1;//7
	public final static int TELCO_CARD_INTFO_ID = MONEY_CHANGED_ID + 1;//8
	public final static int PURCHASE_GOLD_ID = TELCO_CARD_INTFO_ID + 1;//9
	public final static int CHANGE_PASSWORD_ID = PURCHASE_GOLD_ID + 1;//10
	public final static int CHAT_ID = CHANGE_PASSWORD_ID + 1;//11
	public final static int IAPREQUEST_ID = CHAT_ID + 1;//12
	public final static int LOGOUT_ID = IAPREQUEST_ID + 1;//13
	public final static int SESSION_ID = LOGOUT_ID + 1;//14
	public final static int CONFIGURATION_PACKET_ID = SESSION_ID + 1;//15
	public final static int TOKEN_ID = CONFIGURATION_PACKET_ID + 1;//16
	public final static int EXCHANGE_XU_ID = TOKEN_ID + 1;//17
	public final static int CREATE_USERNAME_PACKET_ID = EXCHANGE_XU_ID + 1;//18
	public final static int SYNCHRONIZE_TIME_PACKET_ID = CREATE_USERNAME_PACKET_ID + 1;//19
	
	/**
	 * Contructor.
	 * @param id the id of packet
	 */
	public SystemPacket(int id) {
		super(SYSTEM_TYPE, id);
	}
	
	/**
	 * Each call returns a fresh instance, so parsed packets never share field state.
	 */
	public static SystemPacket marshallPacket(int id) {
		SystemPacket packet;
		switch (id) {
		case LOGIN_ID:
			packet = new LoginPacket();
			break;
		case REGISTER_ID:
			packet = new RegisterPacket();
			break;
		case SERVER_MESSAGE_ID:
			packet = new ServerMessagePacket();
			break;
		case EXCHANGE_GOLD_ID:
			packet = new ExchangeGoldPacket();
			break;
		case USER_INFO_ID:
			packet = new UserInfoPacket();
			break;
		case MONEY_CHANGED_ID:
			packet = new MoneyChangedPacket();
			break;
		case TELCO_CARD_INTFO_ID:
			packet = new TelcoCardInfoPacket();
			break;
		case PURCHASE_GOLD_ID:
			packet = new PurcharseGoldPacket();
			break;
		case CHANGE_PASSWORD_ID:
			packet = new ChangePasswordPacket();
			break;
		case CHAT_ID:
			packet = new ChatPacket();
			break;
		case IAPREQUEST_ID:
			packet = new IAPRequestPacket();
			break;
		case LOGOUT_ID:
			packet = new LogoutPacket();
			break;
		case SESSION_ID:
			packet = new SessionPacket();
			break;
		case CONFIGURATION_PACKET_ID:
			packet = new ConfigurationPacket();
			break;
		case TOKEN_ID:
			packet = new TokenPacket();
			break;
		case EXCHANGE_XU_ID:
			packet = new ExchangeXuPacket();
			break;
		case CREATE_USERNAME_PACKET_ID:
			packet = new CreateUsernamePacket();
			break;
		case SYNCHRONIZE_TIME_PACKET_ID:
			packet = new SynchronizeTimePacket();
			break;
			
		// Any id without a case, including 5 (CARD_PURCHARSE), returns null, and parsePacket then
		// returns null.
		default:
			packet = null;
		}
		return packet;
	}

}
