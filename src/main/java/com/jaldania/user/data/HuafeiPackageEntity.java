/*
 * Serializable package entry with an id, a yuan amount, a wincoin amount, content text and a
 * purchase status.
 */
package com.jaldania.user.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the serialized form's id from the class shape,
 * and that id changes when fields change.
 */
public class HuafeiPackageEntity implements Serializable {

	private Long id;
	
	private Long yuan;
	
	private Long wincoin;
	
	private String content;
	
	//购买状态：1：已被购买 0：可购买
	private Integer status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getYuan() {
		return yuan;
	}

	public void setYuan(Long yuan) {
		this.yuan = yuan;
	}

	public Long getWincoin() {
		return wincoin;
	}

	public void setWincoin(Long wincoin) {
		this.wincoin = wincoin;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Only 1 and 0 have a meaning in the field comment, but the setter accepts any Integer or
	 * null.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
}
