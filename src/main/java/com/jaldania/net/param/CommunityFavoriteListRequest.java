package com.jaldania.net.param;

/**
 * A page of the communities the user has favourited, after the one of this type and id (both null: from the start).
 */
public class CommunityFavoriteListRequest extends CommRequest {

	private static final long serialVersionUID = 1L;

	/** CommunityInfo.type of the last one held: 1 association group, 2 charity project **/
	private Integer type;

	private Long id;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
