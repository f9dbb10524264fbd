/*
 * Creates widgets by control ID inside a given parent view, using one Context that SetContext
 * stores statically and all instances share.
 */
package com.syvitix.Android;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

/*
 * 此类实现在c端创建对应java的控件
 */

public class JavaControlManage {

    private static Context mContext = null;

    public JavaControlManage() {
    }

    // 设置Context
    public static void SetContext(Context context) {
        mContext = context;
    }

    /*
     * 创建控件，nCtrolID是控件表中控件ID号，ViewGroup表示要加载的父控件
     */
    public int java_CreateAndroidCtrl( int nCtrolID, ViewGroup parent ) {
        int nHashCode = 0;
        // Only ID 0 builds a Button; any other ID adds nothing and returns 0. For ID 0, parent
        // must be non-null.
        switch ( nCtrolID ) {
        case 0: {
            Button button = new Button( mContext );
            parent.addView( button );
            nHashCode = button.hashCode();
        }
            break;
        default:
            break;
        }
        return nHashCode;
    }
}
