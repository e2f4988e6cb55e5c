/*
 * OrmLite entity for the local message table. Each field maps to the column named in its
 * annotation, and msg_id is the primary key, so it must be unique for each row.
 */
package com.pridera.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A message of a user kept in the local "message" table; msg_id is the key, is_read 0 = unread.
 */
@DatabaseTable(tableName = "message")
public class Message {
	@DatabaseField(columnName = "msg_id", id = true)
	private int messageId;
	@DatabaseField(columnName = "user_id")
	private int userId;
	@DatabaseField(columnName = "msg_content")
	private String msgContent;
	/**
	 * isRead has no setter, so a Message built through these setters keeps 0 here.
	 */
	@DatabaseField(columnName = "is_read")
	private int isRead;
	@DatabaseField(columnName = "time_stamp")
	private String timeStamp;
	@DatabaseField(columnName = "type")
	private int type;
	@DatabaseField(columnName = "title")
	private String title;
	@DatabaseField(columnName = "summary")
	private String summary;

	/**
	 * OrmLite needs this no-argument constructor to create objects when it reads rows.
	 */
	public Message() {
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
