/*
 * Holds one category's bilingual labels and the permissions that Permission.addCategory links to
 * it, and registers every instance in the static items list as it is constructed.
 */
package ru.dorvevel.ok.permissions;

import java.util.Vector;

public class PermissionCategory {

	public static Vector<PermissionCategory> items = new Vector<PermissionCategory>();
	
	Vector<Permission> permissions = new Vector<Permission>();
	
	public String description = "";
	public String descriptionRu = "";
	
	PermissionCategory() {
		items.add(this);
	}
	
	public Vector<Permission> getPermissions() {
		return permissions;
	}
	
	/**
	 * Builds a new vector of keys, in the same order as permissions.
	 */
	public Vector<String> getPermissionsKeys() {
		Vector<String> ret = new Vector<String>();
		for (Permission p: permissions) {
			ret.add(p.key);
		}
		return ret;
	}
}
