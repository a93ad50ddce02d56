package app.connect;

public class ParamCodec {
}
