/*
 * Keeps one static owner User, created empty on the first getOwner call; updateOwner copies fields
 * into it in place, setOwner replaces the instance (ignoring null) and logout clears it.
 */
package com.valnero.game;

import com.valnero.game.bean.User;

public class UserManager {

	private static User owner;
	
	
	public static User getOwner() {
		if(owner == null){
			owner = new User();
		}
		return owner;
	}

	public static void updateOwner(User user){
		
		// getOwner() runs first so owner is non-null for the direct uses below; copying into the
		// existing object keeps references held elsewhere current, while the telco card list and
		// ready flag are left as they were.
		getOwner().setActivated(user.isActivated());
		owner.setUserId(user.getUserId());
		owner.setActorId(user.getActorId());
		owner.setAvatar(user.getAvatar());
		owner.setEmail(user.getEmail());
		owner.setGold(user.getGold());
		owner.setXu(user.getXu());
		owner.setPhone(user.getPhone());
		owner.setRealName(user.getRealName());
		owner.setUserId(user.getUserId());
		owner.setUsername(user.getUsername());
		
	}
	
	public static void setOwner(User playerInfo) {
		if(playerInfo!=null){
			UserManager.owner = playerInfo;
		}
	}

	public static void logout() {
		owner = null;
	}
	
}
