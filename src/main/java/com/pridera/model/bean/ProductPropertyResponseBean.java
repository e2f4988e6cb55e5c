/*
 * The goods_id, price and pic at the top describe one matched item. propertySet lists the groups,
 * each a key with its values.
 */
package com.pridera.model.bean;

import java.util.List;

/**
 * @des商城-按属性筛选商品-响应输出实体(所选属性组合对应的商品及全部属性分组)
 */
public class ProductPropertyResponseBean extends BaseResponseBean {
	private String goods_id;
	private String price;
	private String pic;
	private List<ProductPropertyGroup> propertySet;

	public String getGoods_id() {
		return goods_id;
	}

	public String getPrice() {
		return price;
	}

	public String getPic() {
		return pic;
	}

	public List<ProductPropertyGroup> getPropertySet() {
		return propertySet;
	}

	/**
	 * 属性分组: key is the group name.
	 */
	public static class ProductPropertyGroup {
		private String key;
		private List<ProductProperty> values;

		public String getKey() {
			return key;
		}

		public List<ProductProperty> getValues() {
			return values;
		}
	}

	/**
	 * 属性值: select holds an integer string, above 0 when chosen.
	 */
	public static class ProductProperty {
		private String id;
		private String value;
		private String select;

		public String getId() {
			return id;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Despite its name this returns the raw string, so callers must parse it, e.g. "1" is
		 * chosen and "0" is not; null or non-numeric text would make Integer.parseInt throw.
		 */
		public String isSelect() {
			return select;
		}
	}
}
