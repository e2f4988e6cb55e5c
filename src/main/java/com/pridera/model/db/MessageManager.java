/*
 * Stores and fetches Message rows through ORMLite DAOs obtained from the shared database helper on
 * every call. Read methods filter by user or by read flag and turn SQL errors into an empty list,
 * while write methods let SQLException and JSONException reach the caller. The update methods look
 * a message up by id first and then create or update it.
 */
package com.pridera.model.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pridera.model.db.entity.Message;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

	public static void addMessage(PrideRaDatabaseHelper helper, int userId, String content) 
			throws JSONException, SQLException {
		Message msg = new Message();
		msg.setUserId(userId);
		msg.setMsgContent(content);
		Dao<Message, Integer> dao = helper.getDao(Message.class);
		dao.create(msg);
	}
	
	/**
	 * Sorted by msg_id descending so index 0 holds the highest id, which getLatestMessageId
	 * depends on; a SQLException is printed and yields the empty list.
	 */
	public static List<Message> getMessages(PrideRaDatabaseHelper helper, int userId) {
		List<Message> messageList = new ArrayList<Message>();
		try {
			Dao<Message, Integer> dao = helper.getDao(Message.class);
			QueryBuilder<Message, Integer> queryBuilder = dao.queryBuilder();
			Where<Message, Integer> where = queryBuilder.where();
			where.eq("user_id", userId);
			queryBuilder.orderBy("msg_id", false);
			PreparedQuery<Message> preparedQuery = queryBuilder.prepare();
			messageList = dao.query(preparedQuery);
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return messageList;
	}
	
	public static List<Message> getMessagesIsNotRead(PrideRaDatabaseHelper helper) {
		List<Message> messageList = new ArrayList<Message>();
		try {
			Dao<Message, Integer> dao = helper.getDao(Message.class);
			QueryBuilder<Message, Integer> queryBuilder = dao.queryBuilder();
			Where<Message, Integer> where = queryBuilder.where();
			where.eq("is_read", 0);
			PreparedQuery<Message> preparedQuery = queryBuilder.prepare();
			messageList = dao.query(preparedQuery);
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return messageList;
	}
	
	/**
	 * Gives -1 when the list is empty, which also happens if the query failed; ids 3, 7 and 5 come
	 * back as 7, 5, 3, so 7 is returned.
	 */
	public static int getLatestMessageId(PrideRaDatabaseHelper helper, int userId) throws SQLException{
		List<Message> messageList = getMessages(helper, userId);
		int latestMessageId = -1;
		if (messageList.size() > 0) {
			Message latestMessage = messageList.get(0);
			latestMessageId = latestMessage.getMessageId();
		}
		return latestMessageId;
	}
	
	public static void updateMessage(PrideRaDatabaseHelper helper, int userId, JSONArray json) 
			throws JSONException, SQLException {
		int count = json.length();
		// Each element is saved separately with no transaction, so if the third element lacks a
		// key the first two stay written and the JSONException ends the loop.
		for (int i = 0; i < count; i++) {
			JSONObject message = json.getJSONObject(i);
			MessageManager.updateMessage(helper, userId, message);
		}
	} 
	
	public static void updateMessage(PrideRaDatabaseHelper helper,
			int userId, JSONObject json) throws SQLException, JSONException{
		int messageId = json.getInt("msgId");
		boolean createNew = false;
		Dao<Message, Integer> dao = helper.getDao(Message.class);
		Message message = dao.queryForId(messageId);
		// An unknown msgId builds a new entity with that id set on it.
		if (message == null) {
			createNew = true;
			message = new Message();
			message.setMessageId(messageId);
		}
		message.setUserId(userId);
		message.setMsgContent(json.getString("content"));
		message.setTimeStamp(json.getString("timestamp"));
		// Type is set to 1 for every JSON message, new or existing.
		message.setType(1);
		message.setTitle(json.getString("title"));
		message.setSummary(json.getString("summary"));
		if (createNew) {
			dao.create(message);
		}else {
			dao.update(message);
		}
	}
	
	public static void updateMessage(PrideRaDatabaseHelper helper, 
			Message msg) throws SQLException, JSONException {
		int messageId = msg.getMessageId();
		boolean createNew = false;
		Dao<Message, Integer> dao = helper.getDao(Message.class);
		// The fetched row only picks create or update; msg itself is what gets written.
		Message message = dao.queryForId(messageId);
		if (message == null) {
			createNew = true;
		}
		message = msg;
		if (createNew) {
			dao.create(message);
		}else {
			dao.update(message);
		}
	}
}
