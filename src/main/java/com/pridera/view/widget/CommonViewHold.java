/*
 * Per-row cache that maps view ids, and caller-chosen keys such as -1 and -2, to weakly held
 * objects in a SparseArray. findView calls findViewById once per id and reuses the stored view
 * after that. It searches again only if the weak reference has been cleared. The cache is keyed by
 * id alone, so one holder must serve a single row view.
 */
package com.pridera.view.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 在重用ListView 重用代码时，统一找到绑定控件的逻辑<br>
 * 
 * 也可以绑定或:获取其他由View 联动转移的内容数据<br> 
 * 作为统一的ViewHold 用于绑定与 View 有关的数据内容
 */
public class CommonViewHold
{
	/**
	 * 保存View,用于保存反复findView找到控件信息<br>
	 * 同时保存其他能和View对应关联起来的数据对象
	 */
	SparseArray<WeakReference<Object>> viewList = new SparseArray<WeakReference<Object>>();

	/**
	 * 根据key所获取Object值，无则创建
	 */
	public Object indexObject(int id, Object o)
	{
		// A live entry wins over the argument: indexObject(-1, 3) followed by indexObject(-1, 7)
		// returns 3. This is why CommonAdapter removes key -1 before rebinding.
		WeakReference<Object> wrObject = viewList.get(id);
		if (null == wrObject || null == wrObject.get())
		{
			if (o != null) // 假如，获取的 Object 不为空，则记录下来
			{
				viewList.put(id, new WeakReference<Object>(o));
			}
		}
		return viewList.get(id).get();
	}

	public View findView(View view, int id)
	{
		if (view != null)
		{
			WeakReference<Object> vr = viewList.get(id);
			if (null == vr || null == vr.get())
			{
				View temp = view.findViewById(id);
				if (null != temp)
				{
					viewList.put(id, new WeakReference<Object>(temp));
				}
			} 
			vr = viewList.get(id);

			if (null != vr)
			{
				view = (View) vr.get();
			} else
			{
				view = null;
			}
		}
		return view;
	}

	/**
	 * The cast throws ClassCastException if the id names a view that is not a TextView.
	 */
	public TextView findTextView(View view, int id)
	{
		view = findView(view, id);
		if(null != view)
		{
			view = (TextView) view;
		}else
		{
			view = null;
		}
		
		return (TextView) view;
	}

	public ImageView findImageView(View view, int id)
	{
		view = findView(view, id);
		if(null != view)
		{
			view = (ImageView) view;
		}else
		{
			view = null;
		}
		
		return (ImageView) view;
	}
}
