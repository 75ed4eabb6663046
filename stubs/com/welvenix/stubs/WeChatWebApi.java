// Stand-in for WeChat's web API (api.weixin.qq.com): sns/oauth2/access_token, sns/userinfo and the avatar image.
package com.welvenix.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class WeChatWebApi extends StandInServer {
    /** Width of the avatar served at head.png. */
    public static final int HEAD_WIDTH = 40;
    private final Map<String, String[]> codes = new HashMap<>();   // code -> {openid, unionid, nickname}
    private final Map<String, String[]> tokens = new HashMap<>();  // access_token -> {openid, unionid, nickname}

    /** A one-time login code, as the WeChat app would hand to SendAuth.Resp. */
    public synchronized String issueCode(String openid, String unionid, String nickname) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new String[]{openid, unionid, nickname});
        return code;
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object answer;
        if (path.equals("/sns/oauth2/access_token")) {
            // Unlike WeChat, appid, secret and grant_type go unchecked here; as with WeChat,
            // removing the code makes it single-use.
            String[] user = codes.remove(q.get("code"));
            if (user == null) {
                answer = map("errcode", 40029, "errmsg", "invalid code");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                // expires_in is a string here, where WeChat sends a number, and no refresh_token
                // or scope is returned.
                answer = map("access_token", token, "expires_in", "7200", "openid", user[0], "unionid", user[1]);
            }
        } else if (path.equals("/sns/userinfo")) {
            // The openid parameter is ignored; the token alone selects the user.
            String[] user = tokens.get(q.get("access_token"));
            answer = user == null ? map("errcode", 40001, "errmsg", "invalid credential")
                    : map("openid", user[0], "nickname", user[2], "headimgurl", url() + "head.png", "unionid", user[1]);
        } else if (path.equals("/head.png")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(HEAD_WIDTH, 30, BufferedImage.TYPE_INT_RGB), "png", png);
            send(ex, 200, "image/png", png.toByteArray());
            return;
        } else {
            send(ex, 404, "not found");
            return;
        }
        send(ex, 200, gson.toJson(answer));
    }
}
