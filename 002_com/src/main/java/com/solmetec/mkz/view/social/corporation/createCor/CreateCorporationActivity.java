/*
 * A form that creates a society from a typed name and a city. The city defaults to the user's
 * stored city in init. Tapping the city row opens ChangeCityActivity, and the choice comes back
 * through the router path registered in addListeners, which overwrites cityCode and the city
 * label. On create, the input is validated and the presenter gets the user's uid, the city code
 * and the name; onCorporationCreated then re-enables the button and closes the form.
 */
package com.solmetec.mkz.view.social.corporation.createCor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.lib.router.Router;
import com.solmetec.lib.utils.StringUtils;
import com.solmetec.lib.utils.ToastUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;
import com.solmetec.mkz.presenter.CreateCorporationPresenter;
import com.solmetec.mkz.tinker.manager.UserManager;

public class CreateCorporationActivity extends BaseActivity implements View.OnClickListener, CreateCorporationView {
    private RelativeLayout changeCityLayout;
    private EditText nameInput;
    private TextView createButton;

    private TextView cityNameView;
    private ImageView backButton;

    /**
     * -1 means no city is chosen, and creation is refused while it holds; init normally replaces
     * it with the stored city code.
     */
    private int cityCode = -1;

    protected CreateCorporationPresenter createCorporationPresenter() {
        return new CreateCorporationPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_create_group;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        changeCityLayout = (RelativeLayout) findViewById(R.id.rl_change_city);
        nameInput = (EditText) findViewById(R.id.et_corporation_name);
        createButton = (TextView) findViewById(R.id.tv_create);
        cityNameView = (TextView) findViewById(R.id.tv_show_city);
        backButton = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    public void init() {
        // The code and the label both come from the same stored city info, so they start out
        // matching.
        cityCode = UserManager.getInstance().getCityInfo().getCityCode();
        cityNameView.setText(UserManager.getInstance().getCityInfo().getCityName());
    }

    @Override
    public void addListeners() {
        changeCityLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The ":cityCode" and ":cityName" placeholders match the path ChangeCityActivity opens,
        // for example ".../12/Name" gives cityCode "12".
        Router.getInstance().register("CreateCorporationActivity_callback/:cityCode/:cityName", new Router.RouteCallback() {
            @Override
            public void run(Router.RouteParams params) {
                try {
                    // Route params arrive as objects and the code is parsed from a string. If
                    // parsing throws, the label update below is skipped too, so the code and label
                    // stay consistent.
                    cityCode = Integer.parseInt((String) params.getParams().get("cityCode"));
                    cityNameView.setText((CharSequence) params.getParams().get("cityName"));
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_city:
                Router.getInstance().open("ChangeCityActivity");
                break;
            case R.id.tv_create:
                // The button is disabled before validation to block repeated taps. Each validation
                // failure re-enables it before showing its toast, while a valid request leaves it
                // disabled until onCorporationCreated.
                createButton.setEnabled(false);
                String corName = nameInput.getText().toString();
                if(StringUtils.isEmpty(corName)) {
                    createButton.setEnabled(true);
                    ToastUtils.show("请输入社团名称");
                    break;
                }
                if(cityCode == -1) {
                    createButton.setEnabled(true);
                    ToastUtils.show("请选择地区");
                    break;
                }
                ((CreateCorporationPresenter) getPresenter()).createCorporation(UserManager.getInstance().getMemberBean().getUid(), cityCode, corName);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createCorporationPresenter();
    }

    @Override
    public <T extends Message> void onCorporationCreated(T message) {
        // Re-enabling is done before finish, in the one place a successful request ends.
        createButton.setEnabled(true);
        finish();
    }
}
