/*
 * Backs the shopping cart list, drawing each cart item with a select toggle, picture, name,
 * property, price and quantity. The adapter never changes an item itself. Every tap is passed to
 * the ShoppingCartItemEditInterface set by the caller, so the display changes only when that side
 * updates the data and refreshes the list. Quantity changes through the plus and minus controls,
 * or by tapping the count, which opens an UpdateCartItemQtyAlertDialog filled with the current
 * quantity. The edit interface must be set before any row is tapped, because the click handlers
 * call it without a null check.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.model.bean.ShoppingCartBean;
import com.pridera.utils.ImageHelper;
import com.pridera.view.life.mall.UpdateCartItemQtyAlertDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShoppingCartItemAdapter extends BaseAdapter {
    /**
     * Kept for building the quantity dialog, which needs a Context.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Receives every edit from the rows, and each method is passed the item that row was bound to.
     */
    public interface ShoppingCartItemEditInterface {
        public void removeCartItem(ShoppingCartBean.ShoppingCartItem cartItem);

        public void updateCartItemQuantity(ShoppingCartBean.ShoppingCartItem cartItem, int quantity);

        public void selectCartItem(ShoppingCartBean.ShoppingCartItem cartItem);

        public void deselectCartItem(ShoppingCartBean.ShoppingCartItem cartItem);

        public void addCartItemQty(ShoppingCartBean.ShoppingCartItem cartItem);

        public void minusCartItemQty(ShoppingCartBean.ShoppingCartItem cartItem);
    }

    private List<ShoppingCartBean.ShoppingCartItem> shoppingCartItemList;
    private ShoppingCartItemEditInterface shoppingCartItemEditInterface;

    public ShoppingCartItemAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        shoppingCartItemList = new ArrayList<ShoppingCartBean.ShoppingCartItem>();
    }

    public void setShoppingCartItemEditInterface(ShoppingCartItemEditInterface shoppingCartItemEditInterface) {
        this.shoppingCartItemEditInterface = shoppingCartItemEditInterface;
    }

    public void clearAll() {
        if (null != shoppingCartItemList) {
            shoppingCartItemList.clear();
        }
    }

    public void addAll(Collection<? extends ShoppingCartBean.ShoppingCartItem> collection) {
        shoppingCartItemList.addAll(collection);
    }

    @Override
    public int getCount() {
        return null != shoppingCartItemList ? shoppingCartItemList.size() : 0;
    }

    @Override
    public ShoppingCartBean.ShoppingCartItem getItem(int i) {
        return shoppingCartItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Final so the click listeners below can capture it. Each bind installs new listeners, so
        // a recycled row acts on its current item, not an earlier one.
        final ShoppingCartBean.ShoppingCartItem shoppingCartItem = getItem(i);

        if (null == view) {
            view = inflater.inflate(R.layout.item_shopping_cart, null);
        }

        ImageView selectImageView = (ImageView) view.findViewById(R.id.iv_select);
        // Only a value of exactly 1 counts as selected; any other value shows the empty radio
        // button.
        selectImageView.setImageResource(shoppingCartItem.getSelected() == 1 ?
                R.drawable.radio_button_h : R.drawable.radio_button);
        selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item's state when tapped, not when bound, to choose between deselect
                // and select.
                if (shoppingCartItem.getSelected() == 1) {
                    shoppingCartItemEditInterface.deselectCartItem(shoppingCartItem);
                } else {
                    shoppingCartItemEditInterface.selectCartItem(shoppingCartItem);
                }
            }
        });

        ImageView categoryImageView = (ImageView) view.findViewById(R.id.iv_product);
        ImageLoader.getInstance().displayImage(shoppingCartItem.getPic(), categoryImageView, ImageHelper.getImageOptions());

        TextView productNameTextView = (TextView) view.findViewById(R.id.tv_product_name);
        productNameTextView.setText(shoppingCartItem.getName());

        TextView productPropertyTextView = (TextView) view.findViewById(R.id.tv_product_property);
        productPropertyTextView.setText(shoppingCartItem.getProperty());

        TextView priceTextView = (TextView) view.findViewById(R.id.tv_price);
        priceTextView.setText("￥" + shoppingCartItem.getPrice());

        TextView purchaseCountTextView = (TextView) view.findViewById(R.id.tv_purchase_count);
        // Captured as text at bind time, so the dialog opens with the quantity shown when the row
        // was last drawn.
        final String cartItemQty = String.valueOf(shoppingCartItem.getGoods_num());
        purchaseCountTextView.setText(cartItemQty);
        purchaseCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateCartItemQtyAlertDialog dialog = new UpdateCartItemQtyAlertDialog(context).setContent(cartItemQty);
                dialog.setListener(new UpdateCartItemQtyAlertDialog.UpdateCartItemQtyAlertDialogListener() {
                    @Override
                    public void updateCartItemQty(int qty) {
                        // Passes the dialog's number on as is; this adapter applies no range
                        // check.
                        shoppingCartItemEditInterface.updateCartItemQuantity(shoppingCartItem, qty);
                    }
                });
                dialog.show();
            }
        });

        view.findViewById(R.id.tv_inc_purchase_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is checked in this adapter.
                shoppingCartItemEditInterface.addCartItemQty(shoppingCartItem);
            }
        });
        view.findViewById(R.id.tv_dec_purchase_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: at a quantity of 1 the tap reaches minusCartItemQty; at 0 it does
                // nothing.
                if (shoppingCartItem.getGoods_num() > 0) {
                    shoppingCartItemEditInterface.minusCartItemQty(shoppingCartItem);
                }
            }
        });

        return view;
    }
}
