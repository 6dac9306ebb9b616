/*
 * Holds the connection and credential settings for the IDS service as a mutable bean. These cover
 * server URLs, app ids and secrets for partner and third-party access, a public key, a proxy IP
 * and a proxy user, the read timeout, the MQ switch and the upload row limit. It is filled field
 * by field through setters after the no-arg constructor, or all at once through the
 * twelve-argument constructor. IOpenAPIService.initOpenAPIThirdApp takes one as its whole input.
 */
package kd.ai.ids.core.response.parameter;

public class IdsParameter {
	/**
	 * ids服务地址
	 */
	private String idsServerUrl;

	/**
	 * 合作伙伴授权id
	 */
	private String authorityAppId;

	/**
	 * 合作伙伴授权密钥
	 */
	private String authorityAppSecret;

	/**
	 * 服务返回数据超时时间 单位秒
	 */
	private int readTimeout;

	/**
	 * 是否使用mq部件
	 */
	private Boolean mqConfig;

	/**
	 * gpe基础插件后台管理服务地址
	 */
	private String gpeServerUrl;

	/**
	 * 数据上传时可以上传的最大行数
	 */
	private int maxRowCount = 1_000_000;

	/**
	 * ids第三方服务调用授权id
	 */
	private String thirdAppId;

	/**
	 * ids第三方服务调用授权密钥
	 */
	private String thirdAppSecret;

	/**
	 * ids服务授权公钥，用于加密租户密钥
	 */
	private String publicKey;

	/**
	 * ids类宇宙专用的代理IP
	 */
	private String cosmicProxyIp;

	/**
	 * ids第三方服务调用代理授权的用户账号
	 */
	private String thirdProxyUsername;

	/**
	 * After this constructor maxRowCount is 1,000,000, readTimeout is 0, and mqConfig and every
	 * string field stay null until set.
	 */
	public IdsParameter() {

	}

	/**
	 * Every field is overwritten here, including maxRowCount, so passing 0 replaces the 1,000,000
	 * default rather than keeping it.
	 */
	public IdsParameter(String idsServerUrl, String authorityAppId, String authorityAppSecret, int readTimeout,
			boolean mqConfig, String gpeServerUrl, int maxRowCount, String thirdAppId, String thirdAppSecret,
			String publicKey, String cosmicProxyIp, String thirdProxyUsername) {
		this.idsServerUrl = idsServerUrl;
		this.authorityAppId = authorityAppId;
		this.authorityAppSecret = authorityAppSecret;
		this.readTimeout = readTimeout;
		// The boolean argument is boxed, so mqConfig is never null on this path.
		this.mqConfig = mqConfig;
		this.gpeServerUrl = gpeServerUrl;
		this.maxRowCount = maxRowCount;
		this.thirdAppId = thirdAppId;
		this.thirdAppSecret = thirdAppSecret;
		this.publicKey = publicKey;
		this.cosmicProxyIp = cosmicProxyIp;
		this.thirdProxyUsername = thirdProxyUsername;
	}

	public String getIdsServerUrl() {
		return idsServerUrl;
	}

	public void setIdsServerUrl(String idsServerUrl) {
		this.idsServerUrl = idsServerUrl;
	}

	public String getAuthorityAppId() {
		return authorityAppId;
	}

	public void setAuthorityAppId(String authorityAppId) {
		this.authorityAppId = authorityAppId;
	}

	public String getAuthorityAppSecret() {
		return authorityAppSecret;
	}

	public void setAuthorityAppSecret(String authorityAppSecret) {
		this.authorityAppSecret = authorityAppSecret;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * No check is made; zero or negative values are stored as given.
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * Returns the boxed Boolean, which is null after the no-arg constructor unless setMqConfig was
	 * called; unboxing it directly then throws NullPointerException.
	 */
	public Boolean getMqConfig() {
		return mqConfig;
	}

	public void setMqConfig(Boolean mqConfig) {
		this.mqConfig = mqConfig;
	}

	public String getGpeServerUrl() {
		return gpeServerUrl;
	}

	public void setGpeServerUrl(String gpeServerUrl) {
		this.gpeServerUrl = gpeServerUrl;
	}

	public int getMaxRowCount() {
		return maxRowCount;
	}

	/**
	 * Any value is accepted, and it replaces the 1,000,000 default.
	 */
	public void setMaxRowCount(int maxRowCount) {
		this.maxRowCount = maxRowCount;
	}

	public String getThirdAppSecret() {
		return thirdAppSecret;
	}

	public void setThirdAppSecret(String thirdAppSecret) {
		this.thirdAppSecret = thirdAppSecret;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getThirdAppId() {
		return thirdAppId;
	}

	public void setThirdAppId(String thirdAppId) {
		this.thirdAppId = thirdAppId;
	}

	public String getCosmicProxyIp() {
		return cosmicProxyIp;
	}

	public void setCosmicProxyIp(String cosmicProxyIp) {
		this.cosmicProxyIp = cosmicProxyIp;
	}

	public String getThirdProxyUsername() {
		return thirdProxyUsername;
	}

	public void setThirdProxyUsername(String thirdProxyUsername) {
		this.thirdProxyUsername = thirdProxyUsername;
	}

}
