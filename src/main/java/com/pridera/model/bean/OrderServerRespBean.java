package com.pridera.model.bean;

import com.pridera.view.type.ItemCommand;
import com.pridera.view.type.ItemSelect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保养 service catalogue for one car: groups of service types the user picks from.
 */
public class OrderServerRespBean extends BaseResponseBean {

	private ArrayList<ServerItem> page_items;

	public ArrayList<ServerItem> getPage_items() {
		return page_items;
	}

	/**
	 * One service group. command "1" marks a recommended group; select is set on the client when
	 * any of its types is selected.
	 */
	public static class ServerItem extends ItemCommand {
		private String name;
		private String command;
		private ArrayList<Types> types;
		private boolean select;

		public String getName() {
			return name;
		}

		public ArrayList<Types> getTypes() {
			return types;
		}

		@Override
		public boolean isCommand() {
			return "1".equals(command);
		}

		@Override
		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}

		@Override
		public String getTitle() {
			return name;
		}
	}

	/**
	 * One service type. price is integer text and time is the work time; select is client state.
	 */
	public static class Types extends ItemSelect implements Serializable {
		private static final long serialVersionUID = 1L;

		private String id;
		private String name;
		private String description;
		private String price;
		private String pic;
		private String time;
		private boolean select;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getTime() {
			return time;
		}

		@Override
		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}

		@Override
		public String getTitle() {
			return name;
		}
	}
}
