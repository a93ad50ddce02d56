package app.connect;

public class ParamMap {
}
