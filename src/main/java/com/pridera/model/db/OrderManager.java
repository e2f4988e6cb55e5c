/*
 * Adds Order rows and lists a car's orders through the helper's ORMLite DAO.
 */
package com.pridera.model.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pridera.model.db.entity.Order;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrderManager {

	public static void addOrder(PrideRaDatabaseHelper helper, Order order) throws SQLException {
		Dao<Order, Integer> dao = helper.getDao(Order.class);
		// A SQLException from create reaches the caller, unlike the list query.
		dao.create(order);
	}
	
	/**
	 * Orders for carId come back newest first by order_id descending; a SQLException is printed
	 * and an empty list is returned instead.
	 */
	public static List<Order> getOrderList(PrideRaDatabaseHelper helper, int carId) {
		List<Order> orderList = new ArrayList<Order>();
		try {
			Dao<Order, Integer> dao = helper.getDao(Order.class);
			QueryBuilder<Order, Integer> queryBuilder = dao.queryBuilder();
			Where<Order, Integer> where = queryBuilder.where();
			where.eq("car_id", carId);
			queryBuilder.orderBy("order_id", false);
			PreparedQuery<Order> preparedQuery = queryBuilder.prepare();
			orderList = dao.query(preparedQuery);
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return orderList;
	}
	
	public static int updateOrder (PrideRaDatabaseHelper helper, Order orderDes) throws SQLException{
		int result = 0;
		return result;
	}
}
