package cn.welnevan.hussars.model;

//App的一般请求内容
public class AppCommReq {
}
