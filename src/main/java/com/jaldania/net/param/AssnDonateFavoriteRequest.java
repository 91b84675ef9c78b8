package com.jaldania.net.param;

/**
 * Adds (favorite 1) or removes (0) an association project from the user's favourites.
 */
public class AssnDonateFavoriteRequest extends CommRequest {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Integer favorite;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getFavorite() {
		return favorite;
	}

	public void setFavorite(Integer favorite) {
		this.favorite = favorite;
	}
}
