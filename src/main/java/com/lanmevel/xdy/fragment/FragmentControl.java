/*
 * Keeps fragments under string keys and shows one at a time in a single container. init runs the
 * subclass's onInit, where fragments can be registered through addFragment before any switchTo. On
 * the first switch to a key, its fragment is added to the FragmentManager. Every switch hides all
 * added fragments and then shows the chosen one. Because hide and show do not run lifecycle
 * callbacks, switchTo calls onPause/onStop and onStart/onResume on the fragments itself.
 */
package com.lanmevel.xdy.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class FragmentControl {

    private Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();
    /**
     * Keys whose fragments have already been added to the container. They decide between add and a
     * manual restart.
     */
    private Set<String> addedKeys = new HashSet<String>();
    private int containerId;
    private String currentKey;

    public FragmentControl(int containerId) {
        this.containerId = containerId;
    }

    /**
     * 初始化
     */
    public void init() {
        onInit();
    }

    /**
     * 添加一个fragment
     */
    public void addFragment(Fragment fragment, String key) {
        // Null, empty or whitespace-only keys are rejected. A repeated key replaces the earlier
        // fragment in the map.
        if (fragment == null || key == null || key.trim().length() <= 0) {
            throw new NullPointerException("Fragment和key都不能为空!");
        }
        fragmentMap.put(key, fragment);
    }

    /**
     * 通过key切换一个fragment
     */
    public void switchTo(FragmentManager fragmentManager, String key) {
        if (!fragmentMap.containsKey(key)) {
            throw new NullPointerException("key不存在!");
        }
        if (fragmentMap.get(key) == null) {
            throw new NullPointerException("Map中的key不存在对应的Fragment值!");
        }
        // The previous fragment is paused and stopped only if the manager already holds fragments
        // and an earlier key was selected.
        if (fragmentManager.getFragments() != null) {
            if (fragmentManager.getFragments().size() > 0
                    && currentKey != null && currentKey.trim().length() > 0) {
                fragmentMap.get(currentKey).onPause();
                fragmentMap.get(currentKey).onStop();
            }
        }

        currentKey = key;
        // The subclass is told of the new key before the transaction is committed.
        onFragmentSelected(currentKey);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if(!addedKeys.contains(key)){
            addedKeys.add(key);
            ft.add(containerId, fragmentMap.get(key));
        }else if(fragmentMap != null && currentKey != null){
            fragmentMap.get(currentKey).onStart();
            fragmentMap.get(currentKey).onResume();
        }
        // The loop also hides the current key, which was just put into addedKeys. Show is applied
        // after it, so only the current fragment ends up visible.
        for (String tempKey : addedKeys) {
            ft.hide(fragmentMap.get(tempKey));
        }

        ft.show(fragmentMap.get(currentKey));
        ft.commit();
    }

    /**
     * 获取存储所有fragment的key-->fragment映射
     */
    public Map<String, Fragment> getFragmentMap() {
        return fragmentMap;
    }

    public abstract void onInit();

    public abstract void onFragmentSelected(String currentKey);
}
