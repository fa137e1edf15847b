package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wallet commands of the backend stand-in: balance and unsettled income, bills, withdrawals to cash
 * accounts (type 1 WeChat, 2 Alipay), the pay password (kept as the app sends it: the MD5 of the six
 * digits) and paying an order from the balance. Each public method taking a Req answers the command
 * of its name. Other areas register the orders balancePay pays with addOrder (an order's payee gets
 * the amount as unsettled income). Tests seed with credit, addAccount, withdraw and income.
 */
public class WalletCmds {
    static final BigDecimal MIN_CASH = new BigDecimal("1.00");
    static final int MAX_WRONG = 5;

    /** One user's wallet; the lists hold the rows as the list commands send them, newest first. */
    public static final class Wallet {
        public BigDecimal balance = BigDecimal.ZERO;
        public String payPwd;
        public int wrongPwd;
        /** {title, costdes, datetime, cost}, {title, cost, datetime, nickname, activeId}, {costdes, addtime, cost}, {id, type, name, account}. */
        public final List<Map<String, Object>> bills = new CopyOnWriteArrayList<>(), unsettled = new CopyOnWriteArrayList<>(),
                cash = new CopyOnWriteArrayList<>(), accounts = new CopyOnWriteArrayList<>();
    }

    /** An order userid may pay from the balance. payee (if set) gets the amount as unsettled income for activeId. */
    public static final class Order {
        public final String userid, title;
        public final BigDecimal amount;
        public String payee, activeId;
        public boolean paid;
        final Runnable onPaid;

        Order(String userid, BigDecimal amount, String title, Runnable onPaid) {
            this.userid = userid;
            this.amount = amount;
            this.title = title;
            this.onPaid = onPaid;
        }
    }

    private final Backend b;
    /** userid -> wallet. */
    public final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    /** order number -> order. */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    private int lastAccountId = 100;

    public WalletCmds(Backend b) {
        this.b = b;
    }

    public Wallet wallet(String userid) {
        return wallets.computeIfAbsent(userid, k -> new Wallet());
    }

    /** Adds amount to the user's balance, with a bill titled title. */
    public void credit(String userid, String amount, String title) {
        Wallet w = wallet(userid);
        BigDecimal a = new BigDecimal(amount);
        w.balance = w.balance.add(a);
        w.bills.add(0, Json.obj("title", title, "costdes", "收入", "datetime", now(), "cost", "+" + money(a)));
    }

    /** Registers an order for balancePay; paid runs once when it is paid (may be null). */
    public Order addOrder(String orderNum, String userid, String amount, String title, Runnable paid) {
        Order o = new Order(userid, new BigDecimal(amount), title, paid);
        orders.put(orderNum, o);
        return o;
    }

    /** Income of the user not settled yet (e.g. a paid sign-up of the user's event activeId, from nickname). */
    public void income(String userid, String title, String amount, String nickname, String activeId) {
        wallet(userid).unsettled.add(0, Json.obj("title", title, "cost", money(new BigDecimal(amount)), "datetime", now(),
                "nickname", nickname, "activeId", activeId));
    }

    /** A cash account of the user: type 1 WeChat, 2 Alipay. */
    public Map<String, Object> addAccount(String userid, int type, String name, String account) {
        Map<String, Object> a = Json.obj("id", String.valueOf(++lastAccountId), "type", type, "name", name, "account", account);
        wallet(userid).accounts.add(a);
        return a;
    }

    /** Takes cost from the balance to the cash account: a withdrawal record and a bill. */
    public void withdraw(String userid, String cost, Map<String, Object> to) {
        Wallet w = wallet(userid);
        BigDecimal c = new BigDecimal(cost);
        w.balance = w.balance.subtract(c);
        String des = ((Integer) to.get("type") == 1 ? "提现到微信 " : "提现到支付宝 ") + to.get("account");
        w.cash.add(0, Json.obj("costdes", des, "addtime", now(), "cost", money(c)));
        w.bills.add(0, Json.obj("title", "提现", "costdes", des, "datetime", now(), "cost", "-" + money(c)));
    }

    static String money(BigDecimal a) {
        return a.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The personal certification (AccountCmds.identities): 0 under review, 1 certified, 2 rejected, 3 none. */
    private Object certState(Backend.User u) {
        Map<String, Object> id = b.account.identities.get(u.id + ":0");
        return id == null ? 3 : id.get("certstate");
    }

    public Map<String, Object> getUserBalance(Backend.Req q) {
        Backend.User u = q.user();
        Wallet w = wallet(u.id);
        return ok("balance", money(w.balance), "noclear", noclear(w), "certifiedstatus", certState(u),
                "minquotas", money(MIN_CASH), "maxquotas", money(w.balance), "brokerage", "0.00", "delay", 3, "cashdata", w.accounts);
    }

    private static String noclear(Wallet w) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> r : w.unsettled) sum = sum.add(new BigDecimal((String) r.get("cost")));
        return money(sum);
    }

    public Map<String, Object> existsPayPwd(Backend.Req q) {
        Wallet w = wallet(q.user().id);
        return ok("isExists", w.payPwd == null ? 0 : 1, "balance", money(w.balance));
    }

    /** Fails unless pwd is the pay password; the fifth wrong one in a row locks it until it is reset. */
    private Wallet checkPwd(Backend.User u, String pwd) {
        Wallet w = wallet(u.id);
        if (w.payPwd == null) throw fail("请先设置支付密码");
        if (w.wrongPwd >= MAX_WRONG) throw fail("支付密码已锁定，请找回支付密码", "islock", 1);
        if (!w.payPwd.equals(pwd)) {
            w.wrongPwd++;
            throw fail(w.wrongPwd >= MAX_WRONG ? "支付密码已锁定，请找回支付密码" : "支付密码错误", "islock", w.wrongPwd >= MAX_WRONG ? 1 : 0);
        }
        w.wrongPwd = 0;
        return w;
    }

    public Map<String, Object> checkPayPwd(Backend.Req q) {
        checkPwd(q.user(), q.p("payPassword"));
        return ok("msg", "验证成功");
    }

    /** The account (the user's own phone or e-mail) holds a pay-password SMS code (type 5 or 6). */
    public Map<String, Object> verificationCode(Backend.Req q) {
        String account = q.need("account", "请输入帐号");
        if (b.userByAccount(account) != q.user()) throw fail("请输入本人的注册帐号");
        String[] s = b.smsCodes.get(account);
        if (s == null || !s[0].equals(q.p("passwordCode")) || !("5".equals(s[1]) || "6".equals(s[1]))) throw fail("验证码错误");
        return ok("msg", "验证成功");
    }

    /** First pay password, with the type-6 code the account verified. */
    public Map<String, Object> addPayPwd(Backend.Req q) {
        Wallet w = wallet(q.user().id);
        if (w.payPwd != null) throw fail("已设置支付密码");
        return setPwd(q, w, "6");
    }

    /** A forgotten pay password, with the type-5 code the account verified. */
    public Map<String, Object> findPayPwd(Backend.Req q) {
        return setPwd(q, wallet(q.user().id), "5");
    }

    private Map<String, Object> setPwd(Backend.Req q, Wallet w, String type) {
        String pwd = q.need("payPassword", "请输入支付密码");
        if (b.userByAccount(q.p("account")) != q.user() || !b.checkSms(q.p("account"), type, q.p("passwordCode"))) throw fail("验证码错误");
        w.payPwd = pwd;
        w.wrongPwd = 0;
        return ok("msg", "支付密码设置成功");
    }

    public Map<String, Object> modifyPayPwd(Backend.Req q) {
        Wallet w = checkPwd(q.user(), q.p("oldPayPassword"));
        w.payPwd = q.need("payPassword", "请输入新支付密码");
        return ok("msg", "支付密码修改成功");
    }

    /** The code (type 4) was sent to the user's own phone. */
    private void checkAccountCode(Backend.User u, Backend.Req q) {
        if (!b.checkSms(u.mobile, "4", q.p("registerCode"))) throw fail("验证码错误");
    }

    public Map<String, Object> addCashAccount(Backend.Req q) {
        Backend.User u = q.user();
        Map<String, Object> a = new LinkedHashMap<>();
        putAccount(q, a);
        checkAccountCode(u, q);
        addAccount(u.id, (Integer) a.get("type"), (String) a.get("name"), (String) a.get("account"));
        return ok("msg", "绑定成功");
    }

    public Map<String, Object> modifyCashAccount(Backend.Req q) {
        Backend.User u = q.user();
        for (Map<String, Object> a : wallet(u.id).accounts) {
            if (a.get("id").equals(q.p("id"))) {
                Map<String, Object> changed = Json.obj("id", a.get("id"));
                putAccount(q, changed);
                checkAccountCode(u, q);
                a.putAll(changed);
                return ok("msg", "修改成功");
            }
        }
        throw fail("账户不存在");
    }

    private static void putAccount(Backend.Req q, Map<String, Object> a) {
        int type = q.i("type", 0);
        if (type != 1 && type != 2) throw fail("请选择账户类型");
        a.put("type", type);
        a.put("name", q.need("name", "请输入您的账户姓名"));
        a.put("account", q.need("account", "请输入您本人的帐号"));
    }

    /** Withdraws cost to the user's cash account of this type and account. */
    public Map<String, Object> addBalanceCash(Backend.Req q) {
        Backend.User u = q.user();
        Map<String, Object> to = null;
        for (Map<String, Object> a : wallet(u.id).accounts) {
            if (a.get("type").equals(q.i("type", 0)) && a.get("account").equals(q.p("account"))) to = a;
        }
        if (to == null) throw fail("请选择提现账户");
        BigDecimal cost;
        try {
            cost = new BigDecimal(q.p("cost").trim());
        } catch (NumberFormatException e) {
            throw fail("请输入需要提现的金额");
        }
        Wallet w = checkPwd(u, q.p("payPassword"));
        if (cost.compareTo(MIN_CASH) < 0) throw fail("最低提现金额为" + money(MIN_CASH));
        if (cost.compareTo(w.balance) > 0) throw fail("提现金额不足");
        withdraw(u.id, cost.toPlainString(), to);
        return ok("msg", "提现申请已提交");
    }

    /** Pays an order of the user's from the balance, once. */
    public Map<String, Object> balancePay(Backend.Req q) {
        Backend.User u = q.user();
        Order o = orders.get(q.p("orderNum"));
        if (o == null || !o.userid.equals(u.id)) throw fail("订单不存在");
        Wallet w = checkPwd(u, q.p("paypwd"));
        if (o.paid) throw fail("订单已支付");
        if (o.amount.compareTo(w.balance) > 0) throw fail("余额不足");
        w.balance = w.balance.subtract(o.amount);
        o.paid = true;
        w.bills.add(0, Json.obj("title", o.title, "costdes", "余额支付", "datetime", now(), "cost", "-" + money(o.amount)));
        if (o.payee != null) income(o.payee, o.title, o.amount.toPlainString(), (String) u.info.get("nickname"), o.activeId);
        if (o.onPaid != null) o.onPaid.run();
        return ok("msg", "支付成功");
    }

    /** rows per page, newest first: the page under key, with page, total (pages) and records. */
    private static Map<String, Object> page(Backend.Req q, List<Map<String, Object>> all, String key, Object... more) {
        int rows = Math.max(1, q.i("rows", 10)), page = Math.max(1, q.i("page", 1));
        List<Map<String, Object>> list = new ArrayList<>(all);
        List<Map<String, Object>> part = (page - 1) * rows >= list.size() ? Collections.<Map<String, Object>>emptyList()
                : list.subList((page - 1) * rows, Math.min(list.size(), page * rows));
        Map<String, Object> reply = ok(key, part, "page", page, "total", (list.size() + rows - 1) / rows, "records", list.size());
        reply.putAll(Json.obj(more));
        return reply;
    }

    public Map<String, Object> getUserBillList(Backend.Req q) {
        return page(q, wallet(q.user().id).bills, "data");
    }

    public Map<String, Object> getCashList(Backend.Req q) {
        return page(q, wallet(q.user().id).cash, "data");
    }

    public Map<String, Object> getUserUnFinishedBillList(Backend.Req q) {
        Wallet w = wallet(q.user().id);
        return page(q, w.unsettled, "rows", "totalcost", noclear(w));
    }
}
