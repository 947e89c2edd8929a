/*
 * A JSON object type that adds two public fields, an integer type and an email address.
 */
package cn.valvavel.bean.network;

import org.json.JSONObject;

public class AutoCode extends JSONObject {
	public int type;
	public String email;
}
