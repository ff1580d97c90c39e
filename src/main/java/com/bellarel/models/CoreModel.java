/*
 * Base class for most models here, carrying the fields a server exchange uses: a message id,
 * token, app signature and version, a lang value and a channel id. The brands fragment, for
 * example, sets its region as lang and treats a message id equal to MessagesEnum.SUCCESSFUL's code
 * as success. Every field is a nullable wrapper or String that stays null until set. The class is
 * Serializable and Cloneable, so subclasses get both.
 */
package com.bellarel.models;

import java.io.Serializable;

public class CoreModel implements ICoreModel, Serializable, Cloneable {
	
	/**
	 * Tüm modellerde ortak olarak bulunan
	 * id, messageID, token, appSignature, appVersion, lang özelliklerini barındıran
	 * nesnedir.
	 */
	private Integer coreId;
	/**
	 * Response result code, compared by callers against MessagesEnum codes. It can be null when
	 * the response did not set it.
	 */
	private Integer messageId;
	private String token;
	private String appSignature;
	private String appVersion;
	private Integer lang;
	private Integer chanId;
	
	public Integer getCoreId() {
		return coreId;
	}
	public void setCoreId(Integer id) {
		this.coreId = id;
	}
	public Integer getMessageId() {
		return messageId;
	}
	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAppSignature() {
		return appSignature;
	}
	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public Integer getLang() {
		return lang;
	}
	public void setLang(Integer lang) {
		this.lang = lang;
	}
	public Integer getChanId() {
		return chanId;
	}
	public void setChanId(Integer chanId) {
		this.chanId = chanId;
	}
	
	/**
	 * Because Cloneable is implemented, Object.clone returns a field-by-field copy instead of
	 * throwing. List fields added by subclasses end up shared between the original and the copy.
	 * The method is protected, so only this package and subclasses can call it.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	@Override
	public String toString() {
		return "CoreModel{" +
				"coreId=" + coreId +
				", messageId=" + messageId +
				", token='" + token + '\'' +
				", appSignature='" + appSignature + '\'' +
				", appVersion='" + appVersion + '\'' +
				", lang=" + lang +
				", chanId=" + chanId +
				'}';
	}
}
