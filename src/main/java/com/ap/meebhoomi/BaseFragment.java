/*
 * Hosts one numbered section inside the activity. newInstance stores the section number under "to"
 * in the arguments, and onCreate reads it back. onCreateView inflates the layout and resolves the
 * number to a web address, using the string from MyApplication.getUrl keyed by that number, or a
 * fixed default when that string is empty. It then puts either the about screen or a
 * CommonFragment for the address into frame_container through the activity's fragment manager.
 */
package com.ap.meebhoomi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BaseFragment extends Fragment {
    /**
     * Section number from the arguments; it picks both the address and which fragment is shown.
     */
    int to;
    View v;
    FragmentManager fragmentManager;
    Fragment fragment;
    /**
     * Starts empty and stays empty for 12 and for any number that has no branch below.
     */
    String url = "";

    /**
     * The only supported way to build this fragment, because onCreate reads "to" from the
     * arguments; an instance made with the bare constructor has no arguments, so getArguments()
     * returns null there.
     */
    public static BaseFragment newInstance(int to) {
        Bundle args = new Bundle();
        args.putInt("to", to);
        BaseFragment fragment_main = new BaseFragment();
        fragment_main.setArguments(args);
        return fragment_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before onCreateView runs, so "to" is set when the address is resolved; the
        // framework restores the arguments bundle on recreation, so the number survives it.
        to = getArguments().getInt("to");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        v = inflater.inflate(R.layout.mainfrag, container, false);
        // Uses the activity's manager rather than getChildFragmentManager, so the replacement
        // below acts on the activity's fragment set.
        fragmentManager = getActivity().getSupportFragmentManager();

        // A stored URL for this section takes precedence over the built-in default
        if (to == 1) {
            // Each branch calls getUrl twice with the number as a string key: once for the empty
            // test and once for the value. For example, to=3 with "" returned gives the ROR
            // default, and a non-empty result is used as is.
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"https://meebhoomi.ap.gov.in/Pahaani.aspx":MyApplication.getUrl(getActivity(),to+"");
        } else if (to == 2) {
            url = MyApplication.getUrl(getActivity(),to+"").equals("")?"https://meebhoomi.ap.gov.in/SearchAdangal.aspx":MyApplication.getUrl(getActivity(),to+"");
        } else if (to == 3) {
            url = MyApplication.getUrl(getActivity(),to+"").equals("")?"https://meebhoomi.ap.gov.in/ROR.aspx":MyApplication.getUrl(getActivity(),to+"");
        } else if (to == 4) {
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"https://meebhoomi.ap.gov.in/SearchROR.aspx":MyApplication.getUrl(getActivity(),to+"");
        } else if (to == 5) {
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"http://meebhoomi.ap.gov.in/VillageMap.aspx":MyApplication.getUrl(getActivity(),to+"");
        } else if (to == 6) {
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"https://meebhoomi.ap.gov.in/selfseed.aspx":MyApplication.getUrl(getActivity(),to+"");
        } else if (to == 7) {
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"https://meebhoomi.ap.gov.in/FMB.aspx":MyApplication.getUrl(getActivity(),to+"");
        } else if (to == 8) {
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"https://resident.uidai.gov.in/check-aadhaar":MyApplication.getUrl(getActivity(),to+"");
        } else if(to==9){
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"https://tin.tin.nsdl.com/pantan/StatusTrack.html":MyApplication.getUrl(getActivity(),to+"");
        } else if(to==10){
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"https://portal2.passportindia.gov.in/AppOnlineProject/statusTracker/trackStatusInpNew":MyApplication.getUrl(getActivity(),to+"");
        } else if(to==12){
            // no URL needed, the about page is shown instead
        } else if(to==13){
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"http://www.indianrail.gov.in/enquiry/PNR/PnrEnquiry.html?locale=en":MyApplication.getUrl(getActivity(),to+"");
        }else if(to==14){
            url = MyApplication.getUrl(getActivity(),to+"").equals("")?"http://spandana.ap.gov.in/":MyApplication.getUrl(getActivity(),to+"");
        } else if(to==15){
            url =  MyApplication.getUrl(getActivity(),to+"").equals("")?"https://bhuseva.ap.gov.in/Information/e-bhudhaar":MyApplication.getUrl(getActivity(),to+"");
        }

        // 12 always gets the about screen whatever the url; every other number, even 11 with no
        // branch, gets a CommonFragment, there with an empty url.
        if(to==12){
            fragment = new AboutAppFragment();
        }else {
            fragment = CommonFragment.newInstance(url);
        }

        // commit() only schedules the swap, so it takes effect after this method returns the
        // inflated view.
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        return v;
    }
}
