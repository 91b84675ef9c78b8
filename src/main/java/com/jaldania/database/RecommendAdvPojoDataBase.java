package com.jaldania.database;

/**
 * One entry of the recommended-ads list (window 5): the ad's id and its recommendation rank seq.
 * The key is a row number of its own, given on insert.
 */
public class RecommendAdvPojoDataBase implements Comparable<RecommendAdvPojoDataBase> {

    private Long id;
    private Long advId;
    private Integer seq;

    public RecommendAdvPojoDataBase() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAdvId() {
        return advId;
    }

    public void setAdvId(Long advId) {
        this.advId = advId;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    /**
     * Higher seq first, the order the server's seq values rank entries in (as the other seq
     * orderings of this app). A missing seq counts as 0.
     */
    @Override
    public int compareTo(RecommendAdvPojoDataBase another) {
        int mine = seq == null ? 0 : seq.intValue();
        int other = another.getSeq() == null ? 0 : another.getSeq().intValue();
        return other > mine ? 1 : (other < mine ? -1 : 0);
    }
}
