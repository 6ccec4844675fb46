package obtatia.xdata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** Test data written and read through connDb's own connection. */
class Db {
	static void exec(String sql, Object... params) throws Exception {
		one(sql, params);
	}

	/** Runs sql; for a query, the first column of its first row (null when there is none). */
	static String one(String sql, Object... params) throws Exception {
		try (Connection c = new connDb().koneksidb(); PreparedStatement ST = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) ST.setObject(i + 1, params[i]);
			if (!ST.execute()) return null;
			ResultSet r = ST.getResultSet();
			return r.next() ? r.getString(1) : null;
		}
	}

	/** The rows of a job's ResultSet, each as its columns joined by '|'. */
	static List<String> rows(ResultSet r) throws Exception {
		List<String> out = new ArrayList<>();
		int n = r.getMetaData().getColumnCount();
		while (r.next()) {
			StringBuilder row = new StringBuilder(r.getString(1));
			for (int i = 2; i <= n; i++) row.append('|').append(r.getString(i));
			out.add(row.toString());
		}
		r.getStatement().getConnection().close();
		return out;
	}
}
