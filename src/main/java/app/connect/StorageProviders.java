package app.connect;

import java.util.ArrayList;

/** The registered storage providers, highest priority first; URIs resolve through them. */
public final class StorageProviders {

  private static final ArrayList<StorageProvider> providers = new ArrayList<>();

  public static synchronized void register(StorageProvider provider) {
    int i = 0;
    while (i < providers.size() && providers.get(i).getPriority() >= provider.getPriority()) {
      i++;
    }
    providers.add(i, provider);
  }

  public static synchronized void unregister(StorageProvider provider) {
    providers.remove(provider);
  }

  public static synchronized StorageProvider[] getProviders() {
    return providers.toArray(new StorageProvider[0]);
  }

  /** The file of the first provider that has it, or null. */
  public static synchronized FileStorage resolveFile(String uri) {
    for (StorageProvider provider : providers) {
      FileStorage file = provider.resolveFile(uri);
      if (file != null) {
        return file;
      }
    }
    return null;
  }

  /** The folder of the first provider that has it, or null. */
  public static synchronized FolderStorage resolveFolder(String uri) {
    for (StorageProvider provider : providers) {
      FolderStorage folder = provider.resolveFolder(uri);
      if (folder != null) {
        return folder;
      }
    }
    return null;
  }
}
