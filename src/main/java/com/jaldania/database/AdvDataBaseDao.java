package com.jaldania.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table ADV_DATA_BASE, one row per AdvDataBase keyed by id. DaoConfig reads
 * TABLENAME and the Property fields of Properties by reflection; the column order of the
 * Properties ordinals is the order bindValues and readEntity use.
 */
public class AdvDataBaseDao extends AbstractDao<AdvDataBase, Long> {

    public static final String TABLENAME = "ADV_DATA_BASE";

    /** Columns of ADV_DATA_BASE, for QueryBuilder conditions and orderings. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Content_image = new Property(3, String.class, "content_image", false, "CONTENT_IMAGE");
        public final static Property Biz_window_id = new Property(4, Long.class, "biz_window_id", false, "BIZ_WINDOW_ID");
        public final static Property Adv_owner_id = new Property(5, Long.class, "adv_owner_id", false, "ADV_OWNER_ID");
        public final static Property Adv_owner_name = new Property(6, String.class, "adv_owner_name", false, "ADV_OWNER_NAME");
        public final static Property WebsiteMap = new Property(7, String.class, "websiteMap", false, "WEBSITE_MAP");
        public final static Property PhoneMap = new Property(8, String.class, "phoneMap", false, "PHONE_MAP");
        public final static Property Weight = new Property(9, Integer.class, "weight", false, "WEIGHT");
        public final static Property Start_time = new Property(10, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(11, Long.class, "end_time", false, "END_TIME");
        public final static Property Url = new Property(12, String.class, "url", false, "URL");
        public final static Property Seq = new Property(13, Integer.class, "seq", false, "SEQ");
        public final static Property Sequence = new Property(14, Long.class, "sequence", false, "SEQUENCE");
        public final static Property Clock_color = new Property(15, Integer.class, "clock_color", false, "CLOCK_COLOR");
        public final static Property Clock_position = new Property(16, Integer.class, "clock_position", false, "CLOCK_POSITION");
        public final static Property ShowCount = new Property(17, Integer.class, "showCount", false, "SHOW_COUNT");
        public final static Property Preview = new Property(18, String.class, "preview", false, "PREVIEW");
        public final static Property Download_count = new Property(19, Integer.class, "download_count", false, "DOWNLOAD_COUNT");
        public final static Property Tag = new Property(20, String.class, "tag", false, "TAG");
        public final static Property Interactive_mode = new Property(21, Integer.class, "interactive_mode", false, "INTERACTIVE_MODE");
        public final static Property Users = new Property(22, Long.class, "users", false, "USERS");
        public final static Property Award = new Property(23, Long.class, "award", false, "AWARD");
        public final static Property Award_condition = new Property(24, String.class, "award_condition", false, "AWARD_CONDITION");
        public final static Property BSelected = new Property(25, boolean.class, "bSelected", false, "B_SELECTED");
        public final static Property LuckyPojo = new Property(26, String.class, "luckyPojo", false, "LUCKY_POJO");
        public final static Property Is_enabled = new Property(27, Integer.class, "is_enabled", false, "IS_ENABLED");
        public final static Property State = new Property(28, int.class, "state", false, "STATE");
        public final static Property Owner_name = new Property(29, String.class, "owner_name", false, "OWNER_NAME");
        public final static Property Owner_id = new Property(30, Long.class, "owner_id", false, "OWNER_ID");
        public final static Property Description = new Property(31, String.class, "description", false, "DESCRIPTION");
        public final static Property Biz_window_ids = new Property(32, String.class, "biz_window_ids", false, "BIZ_WINDOW_IDS");
        public final static Property Update_time = new Property(33, Long.class, "update_time", false, "UPDATE_TIME");
    }

    public AdvDataBaseDao(DaoConfig config) {
        super(config);
    }

    public AdvDataBaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADV_DATA_BASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"CONTENT_IMAGE\" TEXT," +
                "\"BIZ_WINDOW_ID\" INTEGER," +
                "\"ADV_OWNER_ID\" INTEGER," +
                "\"ADV_OWNER_NAME\" TEXT," +
                "\"WEBSITE_MAP\" TEXT," +
                "\"PHONE_MAP\" TEXT," +
                "\"WEIGHT\" INTEGER," +
                "\"START_TIME\" INTEGER," +
                "\"END_TIME\" INTEGER," +
                "\"URL\" TEXT," +
                "\"SEQ\" INTEGER," +
                "\"SEQUENCE\" INTEGER," +
                "\"CLOCK_COLOR\" INTEGER," +
                "\"CLOCK_POSITION\" INTEGER," +
                "\"SHOW_COUNT\" INTEGER," +
                "\"PREVIEW\" TEXT," +
                "\"DOWNLOAD_COUNT\" INTEGER," +
                "\"TAG\" TEXT," +
                "\"INTERACTIVE_MODE\" INTEGER," +
                "\"USERS\" INTEGER," +
                "\"AWARD\" INTEGER," +
                "\"AWARD_CONDITION\" TEXT," +
                "\"B_SELECTED\" INTEGER NOT NULL," +
                "\"LUCKY_POJO\" TEXT," +
                "\"IS_ENABLED\" INTEGER," +
                "\"STATE\" INTEGER NOT NULL," +
                "\"OWNER_NAME\" TEXT," +
                "\"OWNER_ID\" INTEGER," +
                "\"DESCRIPTION\" TEXT," +
                "\"BIZ_WINDOW_IDS\" TEXT," +
                "\"UPDATE_TIME\" INTEGER);");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADV_DATA_BASE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AdvDataBase entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String content_image = entity.getContent_image();
        if (content_image != null) {
            stmt.bindString(4, content_image);
        }

        Long biz_window_id = entity.getBiz_window_id();
        if (biz_window_id != null) {
            stmt.bindLong(5, biz_window_id);
        }

        Long adv_owner_id = entity.getAdv_owner_id();
        if (adv_owner_id != null) {
            stmt.bindLong(6, adv_owner_id);
        }

        String adv_owner_name = entity.getAdv_owner_name();
        if (adv_owner_name != null) {
            stmt.bindString(7, adv_owner_name);
        }

        String websiteMap = entity.getWebsiteMap();
        if (websiteMap != null) {
            stmt.bindString(8, websiteMap);
        }

        String phoneMap = entity.getPhoneMap();
        if (phoneMap != null) {
            stmt.bindString(9, phoneMap);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(10, weight);
        }

        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(11, start_time);
        }

        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(12, end_time);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(13, url);
        }

        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(14, seq);
        }

        Long sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(15, sequence);
        }

        Integer clock_color = entity.getClock_color();
        if (clock_color != null) {
            stmt.bindLong(16, clock_color);
        }

        Integer clock_position = entity.getClock_position();
        if (clock_position != null) {
            stmt.bindLong(17, clock_position);
        }

        Integer showCount = entity.getShowCount();
        if (showCount != null) {
            stmt.bindLong(18, showCount);
        }

        String preview = entity.getPreview();
        if (preview != null) {
            stmt.bindString(19, preview);
        }

        Integer download_count = entity.getDownload_count();
        if (download_count != null) {
            stmt.bindLong(20, download_count);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(21, tag);
        }

        Integer interactive_mode = entity.getInteractive_mode();
        if (interactive_mode != null) {
            stmt.bindLong(22, interactive_mode);
        }

        Long users = entity.getUsers();
        if (users != null) {
            stmt.bindLong(23, users);
        }

        Long award = entity.getAward();
        if (award != null) {
            stmt.bindLong(24, award);
        }

        String award_condition = entity.getAward_condition();
        if (award_condition != null) {
            stmt.bindString(25, award_condition);
        }
        stmt.bindLong(26, entity.getBSelected() ? 1L : 0L);

        String luckyPojo = entity.getLuckyPojo();
        if (luckyPojo != null) {
            stmt.bindString(27, luckyPojo);
        }

        Integer is_enabled = entity.getIs_enabled();
        if (is_enabled != null) {
            stmt.bindLong(28, is_enabled);
        }
        stmt.bindLong(29, entity.getState());

        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(30, owner_name);
        }

        Long owner_id = entity.getOwner_id();
        if (owner_id != null) {
            stmt.bindLong(31, owner_id);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(32, description);
        }

        String biz_window_ids = entity.getBiz_window_ids();
        if (biz_window_ids != null) {
            stmt.bindString(33, biz_window_ids);
        }

        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(34, update_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdvDataBase readEntity(Cursor cursor, int offset) {
        AdvDataBase entity = new AdvDataBase();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdvDataBase entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBiz_window_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAdv_owner_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAdv_owner_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWebsiteMap(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneMap(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeight(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStart_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEnd_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSeq(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSequence(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setClock_color(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setClock_position(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setShowCount(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPreview(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDownload_count(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setTag(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setInteractive_mode(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setUsers(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setAward(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setAward_condition(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBSelected(cursor.getShort(offset + 25) != 0);
        entity.setLuckyPojo(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIs_enabled(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setState(cursor.getInt(offset + 28));
        entity.setOwner_name(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOwner_id(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setDescription(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBiz_window_ids(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setUpdate_time(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
    }

    @Override
    protected Long updateKeyAfterInsert(AdvDataBase entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdvDataBase entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
