/*
 * Reply wrapping a list of HuafeiPackageEntity records from the data package. The list is stored
 * and returned by reference, not copied.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.data.HuafeiPackageEntity;
import com.jaldania.user.net.CommReply;

import java.util.List;

public class CashhfPackagesReply extends CommReply {

	private List<HuafeiPackageEntity> packages;

	public List<HuafeiPackageEntity> getPackages() {
		return packages;
	}

	public void setPackages(List<HuafeiPackageEntity> packages) {
		this.packages = packages;
	}
}
