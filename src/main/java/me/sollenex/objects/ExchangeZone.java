/*
 * Represents a named, axis-aligned box between two corner locations in one world, together with
 * its send and accept permission strings. It stores itself in the plugin config through Bukkit's
 * ConfigurationSerializable. The static lookups read the zones_list setting and cast each entry to
 * ExchangeZone, and getPlayerZone uses isInZone for the containment test. Serialization keeps a
 * single world name, so both corners are rebuilt in the first corner's world.
 */
package me.sollenex.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sollenex.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;

public class ExchangeZone implements ConfigurationSerializable{
	
	private String zoneName;
	
	private Location loc1, loc2;
	
	private String sendPermission, acceptPermission;
	
	private Main plugin;
	
	/**
	 * Renvoie une liste de toutes les zones d'échange
	 */
	public static List<ExchangeZone> getAllExchangesZones(Main plugin) {
		// An empty list is returned instead of null, so callers can loop over the result and call
		// size without checking it first.
		if(plugin.getConfig().getList("zones_list") == null) return new ArrayList<>();
		return (List<ExchangeZone>) plugin.getConfig().getList("zones_list");
	}
	
	/**
	 * Renvoie null si le joueur n'est pas dans une zone d'echanges.
	 */
	public static ExchangeZone getPlayerZone(Main plugin, Player p) {
		Location pLoc = p.getLocation();
		if(plugin.getConfig().getList("zones_list") == null) return null;
		// Returns the first stored zone that contains the player. When zones overlap, the earlier
		// entry in the list wins.
		for(Object exZ : plugin.getConfig().getList("zones_list")) {
			//On a une ExchangeZone
			if(((ExchangeZone) exZ).isInZone(pLoc)) return (ExchangeZone) exZ;
		}
		return null;
	}
	
	public static ExchangeZone getZone(Main plugin, String name) {
		if(plugin.getConfig().getList("zones_list") == null) return null;
		for(Object exZ : plugin.getConfig().getList("zones_list")) {
			//On a une ExchangeZone
			if(((ExchangeZone) exZ).getName().equals(name)) return (ExchangeZone) exZ;
		}
		return null;
	}
	
	/**
	 * The second corner is moved into the first corner's world, so the single world name that
	 * serialize records describes both corners.
	 */
	public ExchangeZone(Main plugin, String zoneName, Location loc1, Location loc2, String sendPerm, String acceptPerm) {
		this.plugin = plugin;
		this.zoneName = zoneName;
		this.loc1 = loc1;
		this.loc2 = loc2;
		this.loc2.setWorld(loc1.getWorld());
		this.sendPermission = sendPerm;
		this.acceptPermission = acceptPerm;
	}

	@SuppressWarnings("deprecation")
	public ExchangeZone(Map<String, Object> serializedData) {
		zoneName = (String) serializedData.get("zone_name");
		
		sendPermission = (String) serializedData.get("permission_to_demand_exchange");
		acceptPermission = (String) serializedData.get("permission_to_accept_exchange");
		loc1 = new Location(Bukkit.getWorld((String) serializedData.get("world_name")), (Double) serializedData.get("x1"), (Double) serializedData.get("y1"), (Double) serializedData.get("z1"));
		loc2 = new Location(Bukkit.getWorld((String) serializedData.get("world_name")), (Double) serializedData.get("x2"), (Double) serializedData.get("y2"), (Double) serializedData.get("z2"));
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> toSerialization = new HashMap<>();
		
		toSerialization.put("zone_name", zoneName);
		toSerialization.put("permission_to_demand_exchange", sendPermission);
		toSerialization.put("permission_to_accept_exchange", acceptPermission);
		toSerialization.put("world_name", loc1.getWorld().getName());
		
		toSerialization.put("x1", loc1.getX());
		toSerialization.put("x2", loc2.getX());
		toSerialization.put("y1", loc1.getY());
		toSerialization.put("y2", loc2.getY());
		toSerialization.put("z1", loc1.getZ());
		toSerialization.put("z2", loc2.getZ());
		
		return toSerialization;
	}
	
	@Override
	public String toString() {
		return "§6Exchange zone '" + zoneName + "' §6(" + loc1.getWorld().getName() + ")"
				+ "\n§e  >> " + (int) loc1.getX() + " " + (int) loc1.getY() + " " + (int) loc1.getZ() + " | " + (int) loc2.getX() + " " + (int) loc2.getY() + " " + (int) loc2.getZ()
				+ "\n  >> " + sendPermission + "\n" + "  >> " + acceptPermission;
	}
	
	public String getName() {
		return zoneName;
	}
	
	public String getSendPerm() {
		return sendPermission;
	}
	
	public String getAcceptPerm() {
		return acceptPermission;
	}
	
	public Location getLocation_1() {
		return loc1;
	}
	
	public Location getLocation_2() {
		return loc2;
	}

	public void setLocation_1(Location loc) {
		loc1 = loc;
	}
	
	public void setLocation_2(Location loc) {
		loc2 = loc;
	}
	
	/**
	 * The bounds are inclusive and the corners may be given in any order. With x1 = 10 and x2 =
	 * -5, x = 0 passes because -5 ≤ 0 ≤ 10, while x = 10.5 fails. A location in a different world
	 * fails first, on its name.
	 */
	public boolean isInZone(Location loc) {
		if(!loc.getWorld().getName().equals(loc1.getWorld().getName())) return false;
		
		if(loc.getX() < Math.min(loc1.getX(), loc2.getX()) || loc.getX() > Math.max(loc1.getX(), loc2.getX())) return false;
		if(loc.getY() < Math.min(loc1.getY(), loc2.getY()) || loc.getY() > Math.max(loc1.getY(), loc2.getY())) return false;
		if(loc.getZ() < Math.min(loc1.getZ(), loc2.getZ()) || loc.getZ() > Math.max(loc1.getZ(), loc2.getZ())) return false;
		
		return true;
	}
}
