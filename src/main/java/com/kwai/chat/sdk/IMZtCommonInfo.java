/*
 * Supplies the inherited single-letter accessors from values read on every call, with nothing
 * cached. Most of them read from the object returned by a_2.a().f(). e() instead passes o.a() to
 * CommonInfoUtils.getIntInfo, and k() passes the KwaiSignalManager context to o.c. Only c() and
 * e() catch exceptions, and each returns -1 when its read or conversion throws; the other
 * accessors let exceptions propagate to the caller.
 */
package com.kwai.chat.sdk;

import com.kwai.chat.kwailink.data.ZtCommonInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.sdk.utils.CommonInfoUtils;
import com.kwai.middleware.azeroth.a_2;
import com.kwai.middleware.azeroth.b.o;

/**
 * @FileName: IMZtCommonInfo.java
 * @Description: ZtCommonInfo的简单封装
 */
public class IMZtCommonInfo extends ZtCommonInfo {


    @Override
    public String a() {
        return a_2.a().f().o();
    }

    @Override
    public String b() {
        return a_2.a().f().c();
    }

    @Override
    public long c() {
        try {
            String str = a_2.a().f().s();
            // Long.parseLong throws on a null or non-numeric string such as "abc", which the catch
            // below turns into -1.
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public String d() {
        return a_2.a().f().p();
    }

    @Override
    public long e() {
        try {
            return CommonInfoUtils.getIntInfo(o.a());
        } catch (Exception e) {
        }
        return -1;
    }

    @Override
    public String f() {
        return a_2.a().f().d();
    }

    @Override
    public String g() {
        return a_2.a().f().e();
    }

    @Override
    public String h() {
        return String.valueOf(a_2.a().f().f());
    }

    @Override
    public String i() {
        return String.valueOf(a_2.a().f().g());
    }

    @Override
    public String j() {
        return a_2.a().f().h();
    }

    @Override
    public String k() {
        return o.c(KwaiSignalManager.getInstance().getContext());
    }

    @Override
    public String l() {
        return a_2.a().f().i();
    }

    @Override
    public String m() {
        return a_2.a().f().r();
    }

    @Override
    public String n() {
        return a_2.a().f().j();
    }

    @Override
    public String o() {
        return a_2.a().f().k();
    }
}
