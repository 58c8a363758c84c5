/*
 * Shows the signed-in user's profile page and sends its taps on to other screens. When the view is
 * created it reads the stored user and fills in the avatar, name, account row and version label,
 * or switches to a guest layout when there is no user. Tapping the avatar checks camera and
 * storage permissions, showing an explanation popup and a runtime request if any is missing. It
 * then offers gallery or camera; the chosen image is compressed with Luban into the app's image
 * folder and uploaded as multipart form data. On success the returned avatar is shown and saved,
 * while logout, help, about, change-password and customer-service calls each go through a dialog
 * or a started activity.
 */
package com.qualalix.huigujia2.ui.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.api2.ApiService2;
import com.qualalix.huigujia2.api2.exception.ApiErrorHelper;
import com.qualalix.huigujia2.api2.observer.ApiItemsObserver;
import com.qualalix.huigujia2.api2.result.ApiItemsResult;
import com.qualalix.huigujia2.base.BaseFragment;
import com.qualalix.huigujia2.model.User;
import com.qualalix.huigujia2.network.RxSchedulers;
import com.qualalix.huigujia2.ui.web.WebActivity;
import com.qualalix.huigujia2.util.ImageUtils;
import com.qualalix.huigujia2.util.PermissionDialog;
import com.qualalix.huigujia2.util.UserUtils;
import com.qualalix.huigujia2.util.toast.ToastUtils;
import com.qualalix.huigujia2.widget.MyDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MeFragment extends BaseFragment {


    @BindView(R.id.iv_avatar)
    RoundedImageView iv_avatar;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.layout_user_account_org)
    View layout_user_account_org;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    //获取授权弹出框
    private PopupWindow mPopupWindow;

    public MeFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments
     * back.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.user_fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The version label is the app's version name prefixed with "V".
        tv_version.setText("V" + AppUtils.getAppVersionName());
        // The cached user decides the layout: a non-null user fills the profile fields, and null
        // gives the guest layout.
        User user = UserUtils.getUser();
        setupUserInfo(user);
    }

    /**
     * A null user means guest. In that case the account row and logout button are hidden and the
     * name reads as a login/register prompt that opens the login screen. Both branches set
     * visibility explicitly, so calling this again flips the layout either way.
     */
    private void setupUserInfo(User user) {
        if (user != null) {
            // The same drawable serves as placeholder and error image, so the default icon shows
            // while loading and stays if the avatar URL cannot be loaded.
            Glide.with(iv_avatar)
                    .load(user.getRawAvatar())
                    .placeholder(R.drawable.ic_user_avatar)
                    .error(R.drawable.ic_user_avatar)
                    .into(iv_avatar);

            tv_user_name.setText(null2Length0(user.getName()));

            layout_user_account_org.setVisibility(View.VISIBLE);
            // The account row shows a fixed label followed by the cellphone number.
            tv_account.setText("用户账号：" + null2Length0(user.getCellphone()));

            tv_logout.setVisibility(View.VISIBLE);
        } else {
            iv_avatar.setImageResource(R.drawable.ic_guest_avatar);
            tv_user_name.setText("登录/注册");
            // Only in guest mode does the name become a tap target, and it starts LoginActivity.
            tv_user_name.setOnClickListener(v -> ActivityUtils.startActivity(LoginActivity.class));

            layout_user_account_org.setVisibility(View.GONE);
            tv_logout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layout_change_password)
    void onChangePasswordClick() {
        ActivityUtils.startActivity(UserChangePasswordActivity.class);
    }

    @OnClick(R.id.layout_qa)
    void onQAClick() {
        Bundle bundle = new Bundle();
        // The help page opens in WebActivity, which receives its address through the EXTRA_URL
        // extra.
        bundle.putString(WebActivity.EXTRA_URL,
                "http://app.example/questions.html");
        ActivityUtils.startActivity(bundle, WebActivity.class);

    }

    @OnClick(R.id.layout_about)
    void onClickAbout() {
        ActivityUtils.startActivity(AboutAppActivity.class);
    }


    @OnClick(R.id.layout_custom_service)
    void onCustomServiceClick() {
        // getContext() is passed straight through, so this handler relies on the fragment being
        // attached when the row is tapped.
        showTelDialog(getContext());
    }


    private void showTelDialog(Context mContext) {
        // Two-button confirm dialog: the first listener handles cancel and the second handles
        // call. The listeners match the button order given in btnText.
        final MyDialog dialog = new MyDialog(mContext);
        dialog.content("0000-00000000")
                .btnText("取消", "呼叫")
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so it needs no call permission.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:0000-00000000"));//填写电话
                        startActivity(dialIntent);
                    }
                });

    }


    @OnClick(R.id.tv_logout)
    void onLogoutClick() {
        // The sheet has a single item at position 0; the cancel row is drawn separately from these
        // items.
        final String[] stringItems = {"确定"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext(), stringItems, null);
        dialog.title("确定要退出登录吗？")
                .titleTextSize_SP(15f)
                .titleTextColor(ColorUtils.getColor(R.color.textColorAssist))
                .itemTextColor(ColorUtils.getColor(R.color.red))
                .itemTextSize(20)
                .layoutAnimation(null)
                .cancelText("取消")
                .cancelTextSize(20)
                .cancelText(Color.parseColor("#FF2673FF"))
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the item at position 0 logs out, and the sheet is dismissed after any item
                // tap.
                if (position == 0) {
                    userLogout();
                }

                dialog.dismiss();
            }
        });
    }


    @OnClick(R.id.iv_avatar)
    void onAvatarClick(View v) {
        // Throws at once if the fragment is detached, before the permission checks below use the
        // context.
        Objects.requireNonNull(getContext());
        // All three permissions must already be granted to go straight to the picker. If any one
        // is missing, the rationale popup is shown next to the tapped view and all three are
        // requested again.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
        ) {
            initActionSheetDialog();
        } else {
            // The popup is kept in a field so that the permission callback can close it once the
            // user answers.
            mPopupWindow = new PermissionDialog().showPopupWindow(getBaseActivity(), v, "相机、相册权限使用说明：", "用于更换头像，上传材料");
            initPermissions();
        }
    }


    /**
     * 权限请求
     */
    private void initPermissions() {
        // request() emits a single Boolean for all three permissions together, and it is true only
        // when every one of them is granted.
        RxPermissions rxPermissions = new RxPermissions(getBaseActivity());
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // The popup is closed whether the request is granted or denied. The null
                        // check covers the case where no popup was created.
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        if (granted) {
                            initActionSheetDialog();//权限允许时，执行下一步操作
                        } else {
                            ToastUtils.showShort("权限被拒，无法使用该功能");
                        }
                    }
                });
    }

    /**
     * Offers gallery (position 0) or camera (position 1). Both branches compress the chosen image
     * in the same way and hand the result to uploadUserAvatar.
     */
    private void initActionSheetDialog() {
        final String[] stringItems = {"从照片库选择", "拍照"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext(), stringItems, null);
        dialog.isTitleShow(false)
                .itemTextColor(ColorUtils.getColor(R.color.colorPrimary))
                .itemTextSize(20)
                .layoutAnimation(null)
                .cancelText("取消")
                .cancelTextSize(19)
                .cancelText(ColorUtils.getColor(R.color.colorPrimary))
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Album.image(MeFragment.this)
                            .singleChoice()
                            .onResult(new Action<ArrayList<AlbumFile>>() {
                                @Override
                                public void onAction(ArrayList<AlbumFile> result) {
                                    // singleChoice() limits the gallery result to one file, which
                                    // is read at index 0.
                                    AlbumFile item = result.get(0);
                                    if (item != null) {
                                        Logger.d("item path:" + item.getPath());
                                        List<String> imagePathList = new ArrayList<>();
                                        imagePathList.add(item.getPath());
                                        Luban.with(getContext())
                                                .load(imagePathList)                                  //传人要压缩的图片列表
                                                .ignoreBy(100)                                  //忽略不压缩图片的大小
                                                .setTargetDir(ImageUtils.getImagePath(Utils.getApp()))//设置压缩后文件存储位置
                                                .filter(new CompressionPredicate() {
                                                    @Override
                                                    public boolean apply(String path) {
                                                        // apply returns false for an empty path or a GIF, so
                                                        // Luban does not compress those. The check ignores
                                                        // case: for "photo.GIF" the lowercased path ends
                                                        // with ".gif", so apply returns false.
                                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                                    }
                                                })
                                                .setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                        // The loading indicator appears when compression
                                                        // starts. It is hidden on success before the upload
                                                        // begins, and hidden on error, where the error
                                                        // message is shown as a toast.
                                                        showLoadingProgress();
                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        hideLoadingProgress();
                                                        // The file Luban returns is the one uploaded, so the
                                                        // server receives the compressed copy from the image
                                                        // folder.
                                                        uploadUserAvatar(file.getPath());
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        hideLoadingProgress();
                                                        ToastUtils.showShort(e.getMessage());
                                                    }
                                                }).launch();    //启动压缩
                                    }
                                }
                            }).start();
                }

                if (position == 1) {
                    // The camera returns the saved photo's path directly, and the compression and
                    // upload steps are the same as in the gallery branch.
                    Album.camera(MeFragment.this)
                            .image()
                            .onResult(new Action<String>() {
                                @Override
                                public void onAction(String path) {
                                    Logger.w("camera path:" + path);
                                    List<String> imagePathList = new ArrayList<>();
                                    imagePathList.add(path);
                                    Luban.with(getContext())
                                            .load(imagePathList)                                  //传人要压缩的图片列表
                                            .ignoreBy(100)                                  //忽略不压缩图片的大小
                                            .setTargetDir(ImageUtils.getImagePath(Utils.getApp()))//设置压缩后文件存储位置
                                            .filter(new CompressionPredicate() {
                                                @Override
                                                public boolean apply(String path) {
                                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                                }
                                            })
                                            .setCompressListener(new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                    showLoadingProgress();
                                                }

                                                @Override
                                                public void onSuccess(File file) {
                                                    hideLoadingProgress();
                                                    uploadUserAvatar(file.getPath());
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    hideLoadingProgress();
                                                    ToastUtils.showShort(e.getMessage());
                                                }
                                            }).launch();    //启动压缩
                                }
                            }).start();
                }
                // The sheet closes as soon as a choice is made, and picking or taking the photo
                // continues in Album's own screen.
                dialog.dismiss();
            }
        });
    }


    private void userLogout() {
        // Logout reuses the login-expired handler with a "you have logged out" message. No
        // separate logout request is made from this class.
        ApiErrorHelper.onLoginExpire("您已退出，请重新登录");
    }


    private void uploadUserAvatar(String fileName) {
        File file = new File(fileName);
        // The whole file becomes the body of a form part named "file", which carries the file's
        // own name. For example, a compressed "abc.jpg" is sent as part "file" with filename
        // "abc.jpg".
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        ApiService2.getUserApi2()
                .uploadUserAvatar(body)
                .compose(RxSchedulers.ioMain())
                .compose(bindUntilDestroy())
                .subscribe(new ApiItemsObserver<User>() {
                    @Override
                    public void onComplete() {
                        hideLoadingProgress();
                    }

                    @Override
                    public void onStart(Disposable d) {
                        showLoadingProgress();
                    }

                    @Override
                    public void onApiSuccess(ApiItemsResult<User> result) {
                        // The avatar is updated only when the first returned item exists and has a
                        // non-empty avatar URL; otherwise the current image stays.
                        User user = result.getFirstItem();
                        if (user != null && !TextUtils.isEmpty(user.getRawAvatar())) {
                            Glide.with(iv_avatar)
                                    .load(user.getRawAvatar())
                                    .error(R.drawable.ic_user_avatar)
                                    .into(iv_avatar);
                            // The new avatar URL is saved through UserUtils as well as displayed.
                            UserUtils.saveUserAvatar(user.getRawAvatar());
                        }

                    }
                });
    }

}
