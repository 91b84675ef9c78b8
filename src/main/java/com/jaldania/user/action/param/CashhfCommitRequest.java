/*
 * Request holding a package_id and a to_num, both Long. As boxed values either may be null, and
 * the class performs no checks on them.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class CashhfCommitRequest extends CommRequest {

	private static final long serialVersionUID = -6856410003699492380L;
	
	private Long package_id;
	
	private Long to_num;

	public Long getPackage_id() {
		return package_id;
	}

	public void setPackage_id(Long package_id) {
		this.package_id = package_id;
	}

	public Long getTo_num() {
		return to_num;
	}

	public void setTo_num(Long to_num) {
		this.to_num = to_num;
	}
}
