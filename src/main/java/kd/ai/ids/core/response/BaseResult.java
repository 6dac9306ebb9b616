/*
 * Wraps a service reply in one envelope of errcode, English and Chinese descriptions and an
 * untyped data payload, and converts it to and from fastjson objects. Replies come from the
 * constructors, from the fail and success factories, or from a remote JSON reply through
 * passResult. toJSONString and toJSONObject write the same four keys back out. isSuccess compares
 * errcode against SUCCESS, and the getDataAs helpers reshape the payload on demand without
 * replacing the stored data.
 */
package kd.ai.ids.core.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 返回结果基类
 */
public class BaseResult implements Serializable {

	/**
	 * Only SUCCESS (0) makes isSuccess true; every other code counts as a failure, including the
	 * positive INVALID_ACCESS_TOKEN.
	 */
	public static final Integer SUCCESS = 0;
	public static final Integer FAIL = -1;
	public static final Integer NO_PERMISSION = -401;
	public static final Integer SERVICE_UNAVAILABLE = -502;
	public static final Integer INVALID_ACCESS_TOKEN = 9507;

	/**
	 * 结果码
	 */
	private Integer errcode;

	/**
	 * 信息描述
	 */
	private String description;

	/**
	 * 中文信息描述
	 */
	private String descriptionCn;

	/**
	 * 返回数据
	 */
	private Object data;

	public BaseResult() {

	}

	/**
	 * Leaves both descriptions and data null.
	 */
	public BaseResult(Integer errcode) {
		this.errcode = errcode;
	}

	public BaseResult(Integer errcode, String description, String descriptionCn) {
		// Delegates with data null, so fail and success replies carry no payload.
		this(errcode, description, descriptionCn, null);
	}

	public BaseResult(Integer errcode, String description, String descriptionCn, Object data) {
		this.errcode = errcode;
		this.description = description;
		this.data = data;
		this.descriptionCn = descriptionCn;
	}

	public static BaseResult fail(String description, String descriptionCn) {
		return new BaseResult(FAIL, description, descriptionCn);
	}

	public static BaseResult success(String description, String descriptionCn) {
		return new BaseResult(SUCCESS, description, descriptionCn);
	}

	/**
	 * 将远端请求返回的JSON转为为BaseResult
	 */
	public static BaseResult passResult(JSONObject resultJo) {
		// A key missing from resultJo gives null for that field. data is kept as the parsed
		// object, so a nested JSON object or array later takes the cast branch of
		// getDataAsJSONObject or getDataAsJSONArray.
		return new BaseResult(resultJo.getInteger("errcode"), resultJo.getString("description"), resultJo.getString("descriptionCn"), resultJo.get("data"));
	}

	public String toJSONString() {
		JSONObject jo = new JSONObject();
		jo.put("errcode", errcode);
		jo.put("description", description);
		jo.put("descriptionCn", descriptionCn);
		jo.put("data", data);
		return jo.toString();
	}

	/**
	 * Builds the same map as toJSONString but returns it unserialized, so callers can add keys
	 * before writing it.
	 */
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		jo.put("errcode", errcode);
		jo.put("description", description);
		jo.put("descriptionCn", descriptionCn);
		jo.put("data", data);
		return jo;
	}

	public boolean isSuccess() {
		// errcode must be set: comparing the Integer with an int unboxes it, so a null errcode
		// throws NullPointerException.
		return this.getErrcode() == SUCCESS.intValue();
	}

	public Integer getErrcode() {
		return errcode;
	}

	public void setErrcode(Integer errcode) {
		this.errcode = errcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getDescriptionCn() {
		return descriptionCn;
	}

	public void setDescriptionCn(String descriptionCn) {
		this.descriptionCn = descriptionCn;
	}

	/**
	 * serialize = false keeps these derived getters out of fastjson's bean serialization of a
	 * BaseResult, so the payload is not written again under extra keys.
	 */
	@JSONField(serialize = false)
	public JSONObject getDataAsJSONObject() {
		if (this.data instanceof JSONObject) {
			return (JSONObject) this.data;
		} else {
			// Any other payload, such as a Map or a bean, is round-tripped through a JSON string
			// into a new JSONObject, so edits to the result do not reach data.
			return JSON.parseObject(JSON.toJSONString(this.data));
		}
	}

	@JSONField(serialize = false)
	public JSONArray getDataAsJSONArray() {
		if (this.data instanceof JSONArray) {
			return (JSONArray) this.data;
		} else {
			// A List or array payload is turned into a new JSONArray by the same round trip.
			return JSON.parseArray(JSON.toJSONString(this.data));
		}
	}
	
	@JSONField(serialize = false)
	public String getDataAsJSONString() {
		// Returns null rather than the text null when there is no payload.
		if (this.data != null) {
			return JSON.toJSONString(this.data);
		}
		return null;
	}
}
