package app.connect;

import java.io.IOException;

/** The online landmark folders of a signed-in account; see LdksSession, its other name. */
public class ConnectService extends LdksSession {

  ConnectService(ConnectInstance instance) throws IOException {
    super(instance);
  }
}
