// Stand-in for the app's two servers (data-service and app-service): accounts, codes and tokens.
package server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import static server.Catalog.objs;
import static server.Catalog.s;
import static server.Catalog.str;
import static server.StubServer.map;

/**
 * In-memory accounts (seeded from data.json "accounts"), image codes, SMS codes, tokens and
 * avatars. Image codes live 5 minutes and are used up by a successful check; SMS codes live 5
 * minutes, belong to a type (1 register, 2 forget password) and are used up by a successful
 * register / reset; tokens live 7 days. The "sign" fields are not verified.
 */
final class Accounts {

    static final String TOKEN_HEADER = "access_token";
    private static final long CODE_TTL = 5 * 60 * 1000L;
    private static final long TOKEN_TTL = 7 * 24 * 3600 * 1000L;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String[]> imageCodes = new HashMap<>();   // key -> {text, expiresAt}
    private final Map<String, String[]> smsCodes = new HashMap<>();     // mobile -> {code, type, expiresAt}
    private final Map<String, String> smsOutbox = new HashMap<>();      // mobile -> last code sent
    private final Map<String, Object[]> tokens = new HashMap<>();       // token -> {Account, expiresAt}
    private final Map<String, byte[]> avatars = new HashMap<>();        // file name -> bytes

    private static final class Account {
        String phone, password, name, email, avatar;
    }

    Accounts(JsonObject data, StubServer server) {
        this.server = server;
        for (JsonObject o : objs(data, "accounts")) {
            Account a = new Account();
            a.phone = str(o, "phone");
            a.password = str(o, "password");
            a.name = str(o, "name");
            a.email = str(o, "email");
            accounts.put(a.phone, a);
        }
    }

    synchronized String lastSmsCode(String mobile) {
        return smsOutbox.get(mobile);
    }

    synchronized String imageCodeText(String key) {
        String[] c = imageCodes.get(key);
        return c == null ? null : c[0];
    }

    synchronized byte[] avatar(String name) {
        return avatars.get(name);
    }

    // ------------------------------------------------------------------ codes

    /** A new image code: 4 random characters drawn into a PNG, sent as a data URI. */
    synchronized Object newImageCode() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        String key = UUID.randomUUID().toString().replace("-", "");
        purge(imageCodes, 1);
        imageCodes.put(key, new String[]{text.toString(), String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        return map("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(draw(text.toString())), "key", key);
    }

    private byte[] draw(String text) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 248));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(160) + 60, random.nextInt(160) + 60, random.nextInt(160) + 60));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
            for (int i = 0; i < text.length(); i++) {
                g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
                double angle = (random.nextInt(40) - 20) * Math.PI / 180;
                int x = 8 + i * 22, y = 29;
                g.rotate(angle, x + 8, y - 10);
                g.drawString(String.valueOf(text.charAt(i)), x, y);
                g.rotate(-angle, x + 8, y - 10);
            }
        } catch (Throwable noFonts) {
            System.err.println("[StubServer] could not draw image code text: " + noFonts);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** send-code-digest: {mobile, type, img_code, img_code_key, sign, timestamp}. */
    synchronized void sendCodeWithImage(JsonObject in) {
        String mobile = s(in, "mobile");
        checkMobile(mobile);
        String key = s(in, "img_code_key"), given = s(in, "img_code");
        if (key == null || given == null) throw new StubServer.ApiError(400, "请输入图形码");
        String[] code = imageCodes.get(key);
        if (code == null || Long.parseLong(code[1]) < System.currentTimeMillis()) {
            imageCodes.remove(key);
            throw new StubServer.ApiError(400, "图形验证码已失效，请刷新");
        }
        if (!code[0].equalsIgnoreCase(given)) throw new StubServer.ApiError(400, "图形验证码错误");
        int type = typeOf(s(in, "type"));
        checkTypeAllowed(mobile, type);
        imageCodes.remove(key);
        sms(mobile, type);
    }

    /** send/sms-code?mobile&type: the same without the image code. */
    synchronized void sendCode(String mobile, int type) {
        checkMobile(mobile);
        if (type != 1 && type != 2) throw new StubServer.ApiError(400, "验证码类型错误");
        checkTypeAllowed(mobile, type);
        sms(mobile, type);
    }

    private int typeOf(String type) {
        if ("1".equals(type)) return 1;
        if ("2".equals(type)) return 2;
        throw new StubServer.ApiError(400, "验证码类型错误");
    }

    private void checkTypeAllowed(String mobile, int type) {
        if (type == 1 && accounts.containsKey(mobile)) throw new StubServer.ApiError(400, "该手机号已注册");
        if (type == 2 && !accounts.containsKey(mobile)) throw new StubServer.ApiError(400, "该手机号未注册");
    }

    private void sms(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(type), String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        smsOutbox.put(mobile, code);
        System.out.println("[SMS] to " + mobile + ": " + code);
    }

    private void useSms(String mobile, String code, int type) {
        String[] c = smsCodes.get(mobile);
        if (code == null) throw new StubServer.ApiError(400, "请输入短信验证码");
        if (c == null || Long.parseLong(c[2]) < System.currentTimeMillis() || !c[1].equals(String.valueOf(type))) {
            throw new StubServer.ApiError(400, "短信验证码已失效，请重新获取");
        }
        if (!c[0].equals(code)) throw new StubServer.ApiError(400, "短信验证码错误");
        smsCodes.remove(mobile);
    }

    private static void checkMobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new StubServer.ApiError(400, "请输入正确的手机号");
    }

    private static void checkPassword(String password) {
        if (password == null || !password.matches("\\w{6,18}")) {
            throw new StubServer.ApiError(400, "请输入6-18位数字、字母、下划线或其组合");
        }
    }

    // ------------------------------------------------------------------ account flows

    /** registered: {phone, password, code}. */
    synchronized void register(JsonObject in) {
        String phone = s(in, "phone");
        checkMobile(phone);
        if (accounts.containsKey(phone)) throw new StubServer.ApiError(400, "该手机号已注册");
        checkPassword(s(in, "password"));
        useSms(phone, s(in, "code"), 1);
        Account a = new Account();
        a.phone = phone;
        a.password = s(in, "password");
        a.name = "用户" + phone.substring(7);
        accounts.put(phone, a);
    }

    /** login: {phone, password} → LoginInfo with a fresh token valid 7 days. */
    synchronized Object login(JsonObject in) {
        String phone = s(in, "phone") != null ? s(in, "phone") : s(in, "mobile");
        String password = s(in, "password");
        if (phone == null || password == null) throw new StubServer.ApiError(400, "请输入手机号和密码");
        Account a = accounts.get(phone);
        if (a == null || !a.password.equals(password)) throw new StubServer.ApiError(400, "手机号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + TOKEN_TTL;
        purge(tokens, 1);
        tokens.put(token, new Object[]{a, expires});
        return map("account", a.phone, "mobile", a.phone, "token", token, "user", user(a), "appid", "huigujia2",
                "expires", expires, "update_token", UUID.randomUUID().toString().replace("-", ""), "bizType", 0);
    }

    /** forget/password: {phone, code, password}. */
    synchronized void forgetPassword(JsonObject in) {
        String phone = s(in, "phone");
        checkMobile(phone);
        Account a = accounts.get(phone);
        if (a == null) throw new StubServer.ApiError(400, "该手机号未注册");
        checkPassword(s(in, "password"));
        useSms(phone, s(in, "code"), 2);
        a.password = s(in, "password");
        dropTokens(a);
    }

    /** reset/password (header access_token): {phone, old_password, password}. Ends all sessions. */
    synchronized void resetPassword(StubServer.Req r, JsonObject in) {
        Account a = requireToken(r);
        String phone = s(in, "phone");
        if (phone != null && !phone.equals(a.phone)) throw new StubServer.ApiError(400, "手机号与登录账号不一致");
        if (!a.password.equals(s(in, "old_password"))) throw new StubServer.ApiError(400, "原密码错误");
        checkPassword(s(in, "password"));
        a.password = s(in, "password");
        dropTokens(a);
    }

    /** modify/avatar (header access_token): multipart part "file" → User with the avatar URL. */
    synchronized Object modifyAvatar(StubServer.Req r) {
        Account a = requireToken(r);
        Object[] part = r.filePart("file");
        byte[] bytes = (byte[]) part[1];
        if (bytes.length == 0) throw new StubServer.ApiError(400, "请上传文件");
        String original = (String) part[0];
        int dot = original.lastIndexOf('.');
        String ext = dot >= 0 && original.length() - dot <= 5 ? original.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "") : ".jpg";
        String name = a.phone + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
        avatars.put(name, bytes);
        a.avatar = server.baseUrl() + "/files/avatars/" + name;
        return user(a);
    }

    private Map<String, Object> user(Account a) {
        return map("account", a.phone, "name", a.name, "avatar", a.avatar, "email", a.email, "cellphone", a.phone,
                "type", 0, "isCompany", false, "authorities", StubServer.list("ROLE_USER"));
    }

    // ------------------------------------------------------------------ tokens

    synchronized void checkTokenIfPresent(StubServer.Req r) {
        if (r.header(TOKEN_HEADER) != null) requireToken(r);
    }

    private Account requireToken(StubServer.Req r) {
        String token = r.header(TOKEN_HEADER);
        Object[] t = token == null ? null : tokens.get(token);
        if (t == null || (Long) t[1] < System.currentTimeMillis()) {
            if (token != null) tokens.remove(token);
            throw new StubServer.ApiError(401, "登录已过期，请重新登录");
        }
        return (Account) t[0];
    }

    private void dropTokens(Account a) {
        Iterator<Object[]> it = tokens.values().iterator();
        while (it.hasNext()) {
            if (it.next()[0] == a) it.remove();
        }
    }

    /** Drops expired entries; {@code at} is the index of the expiry time in the value array. */
    private static void purge(Map<String, ?> m, int at) {
        long now = System.currentTimeMillis();
        Iterator<?> it = m.values().iterator();
        while (it.hasNext()) {
            Object v = ((Object[]) it.next())[at];
            if ((v instanceof Long ? (Long) v : Long.parseLong((String) v)) < now) it.remove();
        }
    }
}
