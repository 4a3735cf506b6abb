/*
 * Inflates the main menu layout and gives each of its eleven tiles a click listener. Ten tiles
 * switch the activity's pager to a fixed page, and the eleventh opens a web address in another
 * app. The fragment keeps no state of its own; each listener holds only the pager it captured when
 * the view was built.
 */
package app.jalrarex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pribetec.construyefacilapp2.R;

/**
 * This is a menu of tiles, and each tile switches the shared ViewPager to a fixed page. The pager
 * is found through getActivity(), not in this fragment's own layout, so it must exist outside this view.
 */
public final class MainMenuFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_menuprincipal, container, false);

        RelativeLayout cv = (RelativeLayout)view.findViewById(R.id.cv);
        RelativeLayout cv1 = (RelativeLayout)view.findViewById(R.id.cv1);
        RelativeLayout cv2 = (RelativeLayout)view.findViewById(R.id.cv2);
        RelativeLayout cv3 = (RelativeLayout)view.findViewById(R.id.cv3);
        RelativeLayout cv4 = (RelativeLayout)view.findViewById(R.id.cv4);
        RelativeLayout cv5 = (RelativeLayout)view.findViewById(R.id.cv5);
        RelativeLayout cv6 = (RelativeLayout)view.findViewById(R.id.cv6);
        RelativeLayout cv7 = (RelativeLayout)view.findViewById(R.id.cv7);
        RelativeLayout cv8 = (RelativeLayout)view.findViewById(R.id.cv8);
        RelativeLayout cv61 = (RelativeLayout)view.findViewById(R.id.cv61);
        RelativeLayout cv10 = (RelativeLayout)view.findViewById(R.id.cv10);

        // The pager is looked up once, before any listener exists, and captured as a final local
        // so every listener shares it. If the activity layout has no view with this id, the lookup
        // returns null and any tile click that uses it throws a NullPointerException.
        final ViewPager pager = (ViewPager)getActivity().findViewById(R.id.swp2);

        cv.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The tile-to-page mapping is cv→2, cv1→3, cv2→4, cv3→1, cv4→6, cv5→7, cv61→6,
                // cv6→8, cv7→5 and cv8→9, so no tile selects page 0.
                pager.setCurrentItem(2);
            }
        });

        cv1.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                pager.setCurrentItem(3);
            }
        });

        cv2.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                pager.setCurrentItem(4);
            }
        });

        cv3.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });

        cv4.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                pager.setCurrentItem(6);
            }
        });

        cv5.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                pager.setCurrentItem(7);
            }
        });

        cv61.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // This tile leads to page 6, the same page as cv4.
                pager.setCurrentItem(6);
            }
        });

        cv6.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                pager.setCurrentItem(8);
            }
        });

        cv7.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                pager.setCurrentItem(5);
            }
        });

        cv8.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                pager.setCurrentItem(9);
            }
        });

        cv10.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The action string is the value of Intent.ACTION_VIEW. The data comes from a
                // string resource, so the link can change without changing code.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(getResources().getString(R.string.paginaWix)));
                // If no installed app can handle a view intent for that address, startActivity
                // throws ActivityNotFoundException.
                startActivity(intent);
            }
        });

        return view;
    }
}
