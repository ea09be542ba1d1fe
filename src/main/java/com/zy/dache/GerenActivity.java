/*
 * Shows and edits the signed-in user's profile. onResume reads the user saved through UserUtil and
 * fills in the name, sex, age, phone and avatar, so edits made on other screens appear when the
 * user returns. A sex or age pick is shown at once and then posted, AES-encrypted, to
 * editpeopleinfo; only a reply with code "200" replaces the saved user. A picture picked in the
 * image selector comes back through onActivityResult and is uploaded as multipart data. After an
 * HTTP 200 the full user is fetched again through login_with_reg, saved, and the avatar is
 * reloaded.
 */
package com.zy.dache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SexPicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zy.app.CarAppConts;
import com.zy.base.AESCrypt;
import com.zy.base.BaseActivity;
import com.zy.bean.Login;
import com.zy.bean.User;
import com.zy.qudadid.network.Const;
import com.zy.util.GlideLoader;
import com.zy.util.JsonUtils;
import com.zy.util.StringUtil;
import com.zy.util.UserUtil;
import com.zy.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GerenActivity extends BaseActivity{
      /**
       * One static client shared by every instance of this screen; it is used only for the avatar
       * upload, while the other requests go through OkHttpUtils.
       */
      private static AsyncHttpClient client = new AsyncHttpClient();
	  TextView g_userphone, g_usersex, g_userage, g_username;
	  RelativeLayout g_userimg_ll, g_username_ll, g_usersex_ll, g_userage_ll, genghuanshoujihao, chezhurenzheng;
	  ImageView g_userimg, back;
	  /**
	   * Path of the picture picked for upload; it is set in onActivityResult before the File is
	   * built.
	   */
	  private String path;
	  /**
	   * Set on every onResume. The save methods and the upload callback use their own local User
	   * objects, so this field is refreshed only when the screen resumes.
	   */
	  private User user;
	@Override
	protected void onResume() {
		super.onResume();
		// Loaded here rather than in onCreate so that a name changed in MingchengActivity shows
		// when the user comes back; onCreate has already bound the views by this point.
		user = new UserUtil(GerenActivity.this).getUser();
		// If the user has no username yet, the mobile number is shown in its place.
		g_username.setText(StringUtil.isEmpty(user.username)?user.mobile:user.username);
	  	g_usersex.setText(user.sex);
	  	g_userage.setText(user.age);
	  	g_userphone.setText(user.mobile);
		// The avatar URL is BASE_URL + "Uploads/" + the stored avatar file name; the touxiang
		// drawable is shown while it loads.
		Glide.with(this)
				.load(Const.BASE_URL + "Uploads/" + user.avatar).centerCrop().crossFade()
				.placeholder(R.drawable.touxiang)
				.into(g_userimg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geren);
	  	g_username = (TextView) findViewById(R.id.g_username);
	  	g_usersex = (TextView) findViewById(R.id.g_usersex);
	  	g_userage = (TextView) findViewById(R.id.g_userage);
	  	g_userphone = (TextView) findViewById(R.id.g_userphone);
	  	
	  	g_userimg_ll = (RelativeLayout) findViewById(R.id.g_userimg_ll);
	  	g_username_ll = (RelativeLayout) findViewById(R.id.g_username_ll);
	  	g_usersex_ll = (RelativeLayout) findViewById(R.id.g_usersex_ll);
	  	g_userage_ll = (RelativeLayout) findViewById(R.id.g_userage_ll);
	  	
	  	g_userimg = (ImageView) findViewById(R.id.g_userimg);
	  	genghuanshoujihao = (RelativeLayout) findViewById(R.id.genghuanshoujihao);
	  	back = (ImageView) findViewById(R.id.back);
	  	chezhurenzheng = (RelativeLayout) findViewById(R.id.chezhurenzheng);
	    // This row opens ChezhurenzhengActivity from its own listener; back and genghuanshoujihao
	    // are handled in onClick below.
	    chezhurenzheng.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GerenActivity.this,ChezhurenzhengActivity.class);
				startActivity(intent);
			}
		});
	  	// These two views use the activity as their listener, so their taps arrive in onClick and
	  	// are sorted by id.
	  	genghuanshoujihao.setOnClickListener(this);
	  	back.setOnClickListener(this);
	  	//选择头像
	  	g_userimg_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Single select with a camera option and a 1:1 crop. The picked path comes back in
				// onActivityResult under ImageSelector.IMAGE_REQUEST_CODE and the "select_result"
				// extra.
				ImageConfig imageConfigimg
		        = new ImageConfig.Builder(
		     		   // GlideLoader 可用自己用的缓存库
		             new GlideLoader())
		     // 自定义背景色
		            .steepToolBarColor(getResources().getColor(R.color.alpha_gray))
		     // 自定义标题栏背景色
		            .titleBgColor(getResources().getColor(R.color.alpha_gray))
		     // 自定义确定文字颜色
		            .titleSubmitTextColor(getResources().getColor(R.color.white))
		     // 自定义标题栏文字颜色
		            .titleTextColor(getResources().getColor(R.color.white))
		     //设置裁剪图片
		            .crop(1, 1, 2000, 2000)
		     // 设置显示单选还是多选模式
		           .singleSelect()
		     // 显示相机
		           .showCamera()
		     // 图片路径
		           .filePath("/ImageSelector/Pictures")
		     // 开始构建
		            .build();

		    // 开始打开图片选择器
		    ImageSelector.open(GerenActivity.this, imageConfigimg);
			}
		});
	  	//修改用户名
	  	g_username_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name is edited on a separate screen and shows here again through onResume.
				startActivity(new Intent(getBaseContext(), MingchengActivity.class));
			}
		});
	  //选择性别
	  	g_usersex_ll.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					onSexPicker(v);
				}
			});
	  //选择年龄
	  	g_userage_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onNumberPicker(v);
			}
		});
	  }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Ids other than back and genghuanshoujihao go to default and do nothing here.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.genghuanshoujihao:
			Intent intent = new Intent(this,GenghuansshoujihaoActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}


	/**
	 * The label changes before the server answers. If the save fails, the label keeps the picked
	 * value until the next onResume reloads the saved user.
	 */
	public void onSexPicker(View view) {
        SexPicker picker = new SexPicker(this);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                Toast.makeText(getBaseContext(), option, Toast.LENGTH_LONG).show();
                g_usersex.setText(option);
                //保密
                if (option.equals("保密")) {
                	// substring(1) drops the first character. So "保密" (2 characters) is sent as
                	// "密", while the label still shows the full "保密".
                	option = option.substring(1,option.length());
				}
                saveInfoSex(option);
            }
        });
        picker.show();
    }
	/**
	 * Offers ages 20 to 60 with a "岁" label. The chosen number is passed on as a String, and it is
	 * shown before the server has confirmed it.
	 */
	public void onNumberPicker(View view) {
        NumberPicker picker = new NumberPicker(this);
        picker.setOffset(2);//偏移量
        picker.setRange(20, 60);//数字范围
        picker.setLabel("岁");
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                Toast.makeText(getBaseContext(), option, Toast.LENGTH_LONG).show();
                g_userage.setText(option);
                saveInfoAge(option);
            }
        });
        picker.show();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回图片选择器
	    if(requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
	        // 图片选择器返回的数据结果
	        List<String> pathList = data.getStringArrayListExtra("select_result");
	        // In single-select mode only the first path is used.
	        path=pathList.get(0);
	        
    		try {
    	  		RequestParams params = new RequestParams();
    	  		// loopj's RequestParams.put with a File throws FileNotFoundException if the path
    	  		// does not exist. The outer catch turns that into the "头像上传失败" toast.
    	  		params.put("id", new UserUtil(GerenActivity.this).getUserId());
    	  		params.put("imgsrc", new File(path));
    	  		client.post(Const.BASE_URL + "api.php?c=user&a=postUserAvatar", params, new AsyncHttpResponseHandler() {
    				
    				@Override
    				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    					try {
							// loopj calls onSuccess for any 2xx status, but only exactly 200
							// counts here; any other 2xx status shows the failure toast.
							if (statusCode == 200) {
								Toast.makeText(getBaseContext(), "头像上传成功",
										Toast.LENGTH_LONG).show();
								
								// The upload reply is not read. Instead the user is fetched again
								// by mobile through login_with_reg, with a fixed channelid and
								// fixed coordinates, and the map is sent as JSON, AES-encrypted
								// and passed through Util.replaceBlank.
								HashMap<String, String> hashMap = new HashMap<String, String>();
								AESCrypt aesCrypt = new AESCrypt();
								hashMap.put("mob", new UserUtil(GerenActivity.this).getUser().mobile);
								hashMap.put("channelid", "46874135764354687");
								hashMap.put("lng", "112.164641");
								hashMap.put("lat", "34.1546543");
								try {
									OkHttpUtils.post()
					                        .url(CarAppConts.base_url + "c=user&a=login_with_reg")
					                        .addParams("args", Util.replaceBlank(aesCrypt.encrypt(JsonUtils.toJson(hashMap))))
					                        .build()
					                        .execute(new StringCallback() {
					                            @Override
					                            public void onError(Request request, Exception e) {
					                            	Toast.makeText(getBaseContext(), "数据更新失败",
					        									Toast.LENGTH_LONG).show();
					                            }

					                            @Override
					                            public void onResponse(String response) {
					                                try {
					                                	JSONObject jsonobject = new JSONObject(response);
					                                	Gson gson2 = new Gson();
					                                	// The user record is read from the "datas" string. A
					                                	// missing key or bad JSON lands in the catch below
					                                	// as "数据更新失败".
					                                	User user = gson2.fromJson(jsonobject.getString("datas"), User.class);
					                                	UserUtil uu = new UserUtil(getBaseContext());
					                                	uu.putUser(user);
					        	                        	// Both the user and a Login built from its mobile
					        	                        	// are saved again, so later reads through UserUtil
					        	                        	// see the new avatar name.
					        	                        	uu.putLogin(new Login(user.mobile));
					        							Toast.makeText(getBaseContext(), "数据更新成功",
					        									Toast.LENGTH_LONG).show();
					        							// This local user hides the field of the same name.
					        							// The field keeps its old avatar value until the
					        							// next onResume.
					        							Glide.with(getBaseContext())
					        							.load(Const.BASE_URL + "Uploads/" + user.avatar).centerCrop().crossFade()
					        							.placeholder(R.drawable.touxiang)
					        							.into(g_userimg);
					                                } catch (Exception e) {
					                                	Toast.makeText(getBaseContext(), "数据更新失败",
					        									Toast.LENGTH_LONG).show();
					                                }
					                            }
					                        });
								} catch (Exception e) {
									// An encryption or request-building failure is only printed;
									// the "头像上传成功" toast has already been shown at this point.
									e.printStackTrace();
								}
							}else{
								Toast.makeText(getBaseContext(), "头像上传失败",
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Toast.makeText(getBaseContext(), "头像上传失败",
									Toast.LENGTH_LONG).show();
						}
    				}
    				
    				@Override
    				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    					try {
							Toast.makeText(getBaseContext(), "头像上传失败",
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Toast.makeText(getBaseContext(), "头像上传失败",
									Toast.LENGTH_LONG).show();
						}
    				}
    			});
    		}catch(Exception e){
    			Toast.makeText(getBaseContext(), "头像上传失败",
    					Toast.LENGTH_LONG).show();
    	  	}
	    }
	}
	/**
	 * Takes a snapshot of the saved user before the request. If the server accepts, only age is
	 * changed on that snapshot and it is saved in place of the stored user. The is_driver value is
	 * fixed at "2".
	 */
	public void saveInfoAge(String age){
		 User user = new UserUtil(this).getUser();
		 try {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					AESCrypt aesCrypt = new AESCrypt();
					hashMap.put("user_id", new UserUtil(getBaseContext()).getUserId());
        	  		hashMap.put("is_driver", "2");
        	  		hashMap.put("age", age);
					OkHttpUtils.post()
	                        .url(CarAppConts.base_url + "c=user&a=editpeopleinfo")
	                        .addParams("args", Util.replaceBlank(aesCrypt.encrypt(JsonUtils.toJson(hashMap))))
	                        .build()
	                        .execute(new StringCallback() {
	                            @Override
	                            public void onError(Request request, Exception e) {
	                            	Toast.makeText(getBaseContext(), "用户信息修改失败",
											Toast.LENGTH_LONG).show();
	                            }

	                            @Override
	                            public void onResponse(String response) {
	                                try {
	                                	JSONObject jsonobject = new JSONObject(response);
	                                	 // A reply that is not JSON or has no "code" throws
	                                	 // JSONException, which says the change failed.
	                                	 if(jsonobject.getString("code").equals("200")){
		      	  		         				// The snapshot is taken when saveInfoAge is called.
		      	  		         				// Any change saved by another request in between is
		      	  		         				// overwritten when this user is put back.
		      	  		         				user.age = age;
		      	  		         				// The stored info is removed first and then the
		      	  		         				// updated user is put back, so the saved copy is
		      	  		         				// replaced rather than merged.
		      	  		         				new UserUtil(getBaseContext()).removeUserInfo();
		      	  		         				new UserUtil(getBaseContext()).putUser(user);
	      	  		         				}else{
								                	// Any code other than "200" shows the server's
								                	// "message". If that key is missing, getString
								                	// throws and the catch shows the generic failure
								                	// toast.
								                	Toast.makeText(getApplicationContext(), jsonobject.getString("message"), Toast.LENGTH_SHORT).show();

	      	  		         				}
	                                } catch (JSONException e) {
	                                	e.printStackTrace();
	                                	Toast.makeText(getBaseContext(), "用户信息修改失败",
											Toast.LENGTH_LONG).show();
									}
	                            }
	                        });
				} catch (Exception e) {
					// Failures before sending, such as in encryption, are only printed. The age
					// label already shows the new value, and no toast appears.
					e.printStackTrace();
				}
	}
	/**
	 * Works like saveInfoAge, but sends and stores the sex value instead of the age.
	 */
	public void saveInfoSex(String sex){
		User user = new UserUtil(this).getUser();
		try {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				AESCrypt aesCrypt = new AESCrypt();
				hashMap.put("user_id", new UserUtil(getBaseContext()).getUserId());
    	  		hashMap.put("is_driver", "2");
    	  		hashMap.put("sex", sex);
				OkHttpUtils.post()
                        .url(CarAppConts.base_url + "c=user&a=editpeopleinfo")
                        .addParams("args", Util.replaceBlank(aesCrypt.encrypt(JsonUtils.toJson(hashMap))))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                            	Toast.makeText(getBaseContext(), "用户信息修改失败",
										Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                	JSONObject jsonobject = new JSONObject(response);
                                	 // org.json's getString converts a number to text, so a code
                                	 // sent as the number 200 or as the string "200" both pass
                                	 // this check.
                                	 if(jsonobject.getString("code").equals("200")){
	      	  		         				user.sex = sex;
	      	  		         				new UserUtil(getBaseContext()).removeUserInfo();
	      	  		         				new UserUtil(getBaseContext()).putUser(user);
      	  		         				}else{
							                	Toast.makeText(getApplicationContext(), jsonobject.getString("message"), Toast.LENGTH_SHORT).show();

      	  		         				}
                                } catch (JSONException e) {
                                	e.printStackTrace();
                                	Toast.makeText(getBaseContext(), "用户信息修改失败",
										Toast.LENGTH_LONG).show();
								}
                            }
                        });
			} catch (Exception e) {
				// As in saveInfoAge, a failure before sending leaves the sex label changed with no
				// toast.
				e.printStackTrace();
			}
	}
}
