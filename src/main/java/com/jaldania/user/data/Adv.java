/*
 * Holds one advertisement record as a mutable bean and makes records sortable by their sequence
 * field. compareTo puts larger sequences first: it returns 1 when the other record's sequence is
 * greater, so a sort using this ordering is descending. The start, end and selected time getters
 * turn a null field into zero. Every other getter returns its field as stored, null included. The
 * list and map fields are kept and handed out by reference, so changes made through them show up
 * in this record.
 */
package com.jaldania.user.data;

import java.util.List;
import java.util.Map;

/**
 * Implements the raw Comparable, so compareTo takes an Object and casts it to Adv; any other type
 * throws ClassCastException and a null argument throws NullPointerException.
 */
public class Adv implements Comparable{
	private Long adv_owner_id;
	private String adv_owner_name;
	private Long award;
	private String award_condition;
	private Long biz_window_id;
	private List<Long> biz_window_ids;
	private Integer clock_color;
	private Integer clock_position;
	private String content;
	private String content_image;
	private String description;
	private Integer download_count;
	private Long end_time;
	private Long id;
	private Integer interactive_mode;
	private Integer is_enabled;
	private Long owner_id;
	private String owner_name;
	private Map<String, String> phone;
	private String preview;
	/**
	 * Primitive, so it starts as false rather than null, and its getter is named getSelected
	 * instead of isSelected.
	 */
	private boolean selected;
	private Long selected_time;
	/**
	 * Separate from sequence below; compareTo never reads this field.
	 */
	private Integer seq;
	private Long start_time;
	/**
	 * Primitive int, so an unset state reads as 0, unlike the boxed fields, which read as null.
	 */
	private int state;
	private String tag;
	private String title;
	private Long update_time;
	private String url;
	private Long users;
	private Map<String, String> website;
	private Integer weight;
	/**
	 * The only field compareTo reads; a null here makes this record compare equal to every other
	 * record.
	 */
	private Long sequence;
	private Integer showCount;
	private LuckyPojo luckyPojo;
	
	
	
	public LuckyPojo getLuckyPojo() {
		return luckyPojo;
	}

	public void setLuckyPojo(LuckyPojo luckyPojo) {
		this.luckyPojo = luckyPojo;
	}

	public Integer getShowCount() {
		return showCount;
	}

	public void setShowCount(Integer showCount) {
		this.showCount = showCount;
	}

	// Orders by sequence, descending; missing sequences compare as equal
	public int compareTo(Object object) {
		// Example: this sequence is 5 and the other's is 9, so 9 - 5 = 4 > 0 and the method
		// returns 1, placing this record after the other. With 12 against 5 the difference is
		// negative and it returns -1.
		if (((Adv)object).getSequence() != null && sequence != null
				&& ((Adv)object).getSequence() - sequence > 0) {
			return 1;
		}
		else if (((Adv)object).getSequence() != null && sequence != null
				&& ((Adv)object).getSequence() - sequence < 0) {
			return -1;
		}
		else {
			// Reached when the sequences are equal or when either side is null.
			return 0;
		}
	}

	public Long getAdv_owner_id() {
		return adv_owner_id;
	}

	public String getAdv_owner_name() {
		return adv_owner_name;
	}

	public Long getAward() {
		return award;
	}

	public String getAward_condition() {
		return award_condition;
	}

	public Long getBiz_window_id() {
		return biz_window_id;
	}
	
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<Long> getBiz_window_ids() {
		return biz_window_ids;
	}

	public Integer getClock_color() {
		return clock_color;
	}

	public Integer getClock_position() {
		return clock_position;
	}

	public String getContent() {
		return content;
	}

	public String getContent_image() {
		return content_image;
	}

	public String getDescription() {
		return description;
	}

	public Integer getDownload_count() {
		return download_count;
	}

	public Long getEnd_time() {
		// The int 0 and the Long field are promoted to long and then boxed, so callers get 0L and
		// never null.
		return end_time == null ? 0 : end_time;
	}

	public Long getId() {
		return id;
	}

	public Integer getInteractive_mode() {
		return interactive_mode;
	}

	public Integer getIs_enabled() {
		return is_enabled;
	}

	public Long getOwner_id() {
		return owner_id;
	}

	public String getOwner_name() {
		return owner_name;
	}

	/**
	 * Returns the live map set by setPhone.
	 */
	public Map<String, String> getPhone() {
		return phone;
	}

	public String getPreview() {
		return preview;
	}

	public boolean getSelected() {
		return selected;
	}

	public Long getSelected_time() {
		// A selected time that was never set reads as 0, the same as for the start and end times.
		return selected_time == null ? 0 : selected_time;
	}

	public Integer getSeq() {
		return seq;
	}
	
	public Long getSequence() {
		return sequence;
	}

	public Long getStart_time() {
		// Returns 0 when unset, so a caller comparing times with arithmetic does not need a null
		// check.
		return start_time == null ? 0 : start_time;
	}

	public int getState() {
		return state;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public Long getUpdate_time() {
		return update_time;
	}

	public String getUrl() {
		return url;
	}

	public Long getUsers() {
		return users;
	}

	/**
	 * Returns the live map set by setWebsite.
	 */
	public Map<String, String> getWebsite() {
		return website;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setAdv_owner_id(Long adv_owner_id) {
		this.adv_owner_id = adv_owner_id;
	}

	public void setAdv_owner_name(String adv_owner_name) {
		this.adv_owner_name = adv_owner_name;
	}

	public void setAward(Long award) {
		this.award = award;
	}

	public void setAward_condition(String award_condition) {
		this.award_condition = award_condition;
	}

	public void setBiz_window_id(Long biz_window_id) {
		this.biz_window_id = biz_window_id;
	}
	
	/**
	 * Stores the caller's list by reference.
	 */
	public void setBiz_window_ids(List<Long> biz_window_ids) {
		this.biz_window_ids = biz_window_ids;
	}

	public void setClock_color(Integer clock_color) {
		this.clock_color = clock_color;
	}

	public void setClock_position(Integer clock_position) {
		this.clock_position = clock_position;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent_image(String content_image) {
		this.content_image = content_image;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownload_count(Integer download_count) {
		this.download_count = download_count;
	}

	public void setEnd_time(Long end_time) {
		this.end_time = end_time;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setInteractive_mode(Integer interactive_mode) {
		this.interactive_mode = interactive_mode;
	}

	public void setIs_enabled(Integer is_enabled) {
		this.is_enabled = is_enabled;
	}

	public void setOwner_id(Long owner_id) {
		this.owner_id = owner_id;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public void setPhone(Map<String, String> phone) {
		this.phone = phone;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSelected_time(Long selected_time) {
		this.selected_time = selected_time;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}
	
	public void setSequence(Long sequence) {
		this.sequence = sequence;
	}

	public void setStart_time(Long start_time) {
		this.start_time = start_time;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdate_time(Long update_time) {
		this.update_time = update_time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsers(Long users) {
		this.users = users;
	}

	public void setWebsite(Map<String, String> website) {
		this.website = website;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}	
}
