/* Stand-in for the mall server the app talks to, which cannot be had: its account endpoints, and the SMS gateway's stand-in. */
package com.dormerex.mallserver;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Codes, registration, log-in and password reset (LoginActivity, RegisterOneActivity,
 * RegisterThreeActivity, FindPassWordActivity, FindPassWord1Activity). A code is "sent" by writing
 * {@code SMS <phone> code <code>} to the server's log.
 */
public class AccountRoutes implements Routes {

	/** user/code's type for a registration; 2 is for finding a password. */
	private static final String TYPE_REGISTER = "1";
	private static final String TYPE_FIND_PASSWORD = "2";

	private final Random random = new SecureRandom();
	private MallServer server;
	private Store store;

	@Override
	public void addTo(MallServer server) {
		this.server = server;
		this.store = server.store();
		server.route("user/code", this::code);
		server.route("user/check_code", this::checkCode);
		server.route("user/register", this::register);
		server.route("user/login", this::login);
		server.route("user/forget_password", this::forgetPassword);
	}

	/** {phone, type} → {status, msg}; a new 6-digit code for the phone. */
	private Reply code(Request request) {
		String phone = request.string("phone");
		String type = request.string("type");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return Reply.fields("status", 0, "msg", "请输入正确的手机号");
		}
		boolean registered = store.userByPhone(phone) != null;
		if (TYPE_FIND_PASSWORD.equals(type) && !registered) {
			return Reply.fields("status", 0, "msg", "该手机号未注册");
		}
		if (TYPE_REGISTER.equals(type) && registered) {
			return Reply.fields("status", 0, "msg", "该手机号已注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		store.setCode(phone, code);
		server.log("SMS " + phone + " code " + code);
		return Reply.fields("status", 1, "msg", "验证码已发送");
	}

	/** {phone, code[, type]} → {status, msg}; a right code marks the phone verified. */
	private Reply checkCode(Request request) {
		String phone = request.string("phone");
		String code = request.string("code");
		if (code == null || !code.equals(store.code(phone))) {
			return Reply.fields("status", 0, "msg", "验证码错误");
		}
		store.setVerified(phone);
		return Reply.fields("status", 1, "msg", "验证成功");
	}

	/**
	 * {username, pwd, phone, address, code, company, tuijianren} → {status}: 1 registered, 2 name
	 * or phone taken, 3 wrong code, 0 no name or password.
	 */
	private Reply register(Request request) {
		String username = request.string("username");
		String pwd = request.string("pwd");
		String phone = request.string("phone");
		String code = request.string("code");
		if (isEmpty(username) || isEmpty(pwd) || isEmpty(phone)) {
			return Reply.fields("status", 0);
		}
		if (code == null || !code.equals(store.code(phone))) {
			return Reply.fields("status", 3);
		}
		if (store.userByName(username) != null || store.userByPhone(phone) != null) {
			return Reply.fields("status", 2);
		}
		Store.User user = new Store.User();
		user.username = username;
		user.password = pwd;
		user.phone = phone;
		user.address = request.string("address");
		user.company = request.string("company");
		user.tuijianren = request.string("tuijianren");
		store.addUser(user);
		store.clearCode(phone);
		return Reply.fields("status", 1);
	}

	/** {username, password} → {status, message[, uid, uname, mobile]}. */
	private Reply login(Request request) {
		Store.User user = store.userByName(request.string("username"));
		String password = request.string("password");
		if (user == null || password == null || !password.equals(user.password)) {
			return Reply.fields("status", 0, "message", "用户名或密码错误");
		}
		return Reply.fields("status", 1, "message", "登录成功", "uid", user.id, "uname", user.username,
				"mobile", user.phone);
	}

	/** {phone, password} → {status, msg}; the phone must have passed check_code since its last code. */
	private Reply forgetPassword(Request request) {
		String phone = request.string("phone");
		String password = request.string("password");
		Store.User user = store.userByPhone(phone);
		if (user == null) {
			return Reply.fields("status", 0, "msg", "该手机号未注册");
		}
		if (!store.isVerified(phone)) {
			return Reply.fields("status", 0, "msg", "请先验证手机号");
		}
		if (isEmpty(password)) {
			return Reply.fields("status", 0, "msg", "密码不能为空");
		}
		user.password = password;
		store.clearCode(phone);
		return Reply.fields("status", 1, "msg", "密码修改成功");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
