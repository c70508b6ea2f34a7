/*
 * Hosts the side menu and a fragment area under the toolbar. onCreate ties the drawer toggle to
 * the toolbar, builds the menu from navigationList and sends each tap to openMenuEntry.
 * openMenuEntry chooses by list position: the first three entries swap a fragment into
 * content_frame and set the toolbar title, and the rest start other activities. navigationList is
 * read by the adapter, by openMenuEntry and by showFragment, so its order is the order of the
 * menu.
 */
package com.landelor.app.ngo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landelor.app.ngo.R;
import com.landelor.app.ngo.fragment.AboutusFragment;
import com.landelor.app.ngo.fragment.HomeFragment;
import com.landelor.app.ngo.fragment.NewHomeFragment;
import com.landelor.app.ngo.model.ModelDataNavigation;

import java.util.ArrayList;

/**
 * The start screen: a toolbar with the side-menu toggle and the cart icon with its badge, a side
 * menu, and a content frame that shows the NGO home first.
 */
public class SideMenuActivity extends AppCompatActivity {

    Toolbar mToolbar;
    TextView nameOfToolbar;
    DrawerLayout drawerLayout;
    ListView lvSideMenu;
    /**
     * The index of each entry must match its case in openMenuEntry; inserting an entry shifts
     * every later case.
     */
    ArrayList<ModelDataNavigation> navigationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_menu);
        mToolbar = findViewById(R.id.toolBar_pro_store);
        nameOfToolbar = findViewById(R.id.nameOfToolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        lvSideMenu = findViewById(R.id.lvSideMenu);
        setSupportActionBar(mToolbar);
        // The built-in title is hidden because nameOfToolbar shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar, R.string.open_menu, R.string.close_menu);
        drawerLayout.addDrawerListener(toggle);
        // syncState draws the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        findViewById(R.id.cart_icon_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SideMenuActivity.this, CartActivity.class));
            }
        });

        navigationList = new ArrayList<>();
        navigationList.add(new ModelDataNavigation(android.R.drawable.ic_menu_view, "Home"));
        navigationList.add(new ModelDataNavigation(android.R.drawable.ic_menu_agenda, "Shop"));
        navigationList.add(new ModelDataNavigation(android.R.drawable.ic_menu_info_details, "About Us"));
        navigationList.add(new ModelDataNavigation(android.R.drawable.ic_menu_add, "My Cart"));
        navigationList.add(new ModelDataNavigation(android.R.drawable.ic_menu_recent_history, "Order History"));
        navigationList.add(new ModelDataNavigation(android.R.drawable.ic_menu_edit, "Edit Profile"));
        navigationList.add(new ModelDataNavigation(android.R.drawable.ic_menu_mapmode, "Website"));
        // simple_list_item_1 has a TextView as its root, which is why getView can cast it; the
        // name is set here instead of relying on toString.
        lvSideMenu.setAdapter(new ArrayAdapter<ModelDataNavigation>(this, android.R.layout.simple_list_item_1, navigationList) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setText(navigationList.get(position).name);
                // The icon goes on the left side, and 0 leaves the other three sides without a
                // drawable.
                textView.setCompoundDrawablesWithIntrinsicBounds(navigationList.get(position).icon, 0, 0, 0);
                return textView;
            }
        });
        lvSideMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed first, so a started activity or a new fragment is not shown
                // behind an open drawer.
                drawerLayout.closeDrawers();
                openMenuEntry(position);
            }
        });

        // When the activity is recreated, the fragment manager restores the fragment that was
        // shown, so the home fragment is added only on the first start.
        if (savedInstanceState == null) {
            openMenuEntry(0);
        }
    }

    private void openMenuEntry(int position) {
        // Positions outside 0 to 6 match no case and do nothing.
        switch (position) {
            case 0:
                showFragment(new NewHomeFragment(), position);
                break;
            case 1:
                showFragment(new HomeFragment(), position);
                break;
            case 2:
                showFragment(new AboutusFragment(), position);
                break;
            case 3:
                startActivity(new Intent(this, CartActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, OrderHistoryActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, EditProfileActivity.class));
                break;
            case 6:
                // The Website entry reuses AboutUsActivity, passing it a page address and the
                // entry's name as its title.
                Intent intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("url", "https://ngo-site.example/");
                intent.putExtra("titlename", navigationList.get(position).name);
                startActivity(intent);
                break;
        }
    }

    private void showFragment(Fragment fragment, int position) {
        // The toolbar title changes only for fragment entries; entries that start activities leave
        // it as it was.
        nameOfToolbar.setText(navigationList.get(position).name);
        // replace removes whatever fragment content_frame held, and commit applies the change
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
