/*
 * Map fragment that lays a transparent, full-size overlay over the map view it inherits and
 * reports each press and release to one registered callback. The TouchableWrapper overlay calls
 * the listener on ACTION_DOWN and ACTION_UP and still passes every event on, so the map keeps
 * handling gestures. setListener must be called before the first touch, because mListener starts
 * null.
 */
package ruok.ddr.com.appruok.Clases;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class MySupportMapFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, parent, savedInstanceState);

        // Transparent overlay that reports touches on the map to the listener
        TouchableWrapper mTouchView = new TouchableWrapper(getActivity());
        mTouchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ((ViewGroup) view).addView(mTouchView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
            }

            return super.dispatchTouchEvent(event);
        }
    }

    private OnTouchListener mListener;

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        public abstract void onTouch();
    }
}
