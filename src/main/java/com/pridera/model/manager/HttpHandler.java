/*
 * Relays finished HTTP results onto the thread of this Android Handler: a message whose what is
 * 9999 goes to the worker's dealResult. The worker is held through a SoftReference, so this
 * handler alone does not keep it reachable.
 */
package com.pridera.model.manager;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

public class HttpHandler extends Handler {
    
    private SoftReference<HttpWork> srWorker;
    
    public HttpHandler(HttpWork worker){
        srWorker = new SoftReference<HttpWork>(worker);
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9999:{
                HttpWork work = srWorker.get();
                // If the worker has been collected, the message is dropped. Exceptions from
                // dealResult are printed and go no further.
                if(work!=null){
                    try {
                        work.dealResult(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;
        }
        super.handleMessage(msg);
    }
    
    public static interface HttpWork{
        /** 处理结果 */
        public void dealResult(Message msg);      

        /** 网络状态对象 */
        public ConnectivityManager getConManager();
        
        /**  获取handler */
        public Handler getHttpHandler();


    }

}
